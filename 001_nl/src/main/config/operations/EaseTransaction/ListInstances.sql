SELECT DISTINCT instance_id FROM xam_trx_registry WHERE trx_id = :trx_id ORDER BY instance_id
