SELECT session_id FROM xam_transaction WHERE trx_id = :trx_id
