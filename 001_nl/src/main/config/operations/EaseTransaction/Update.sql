UPDATE xam_transaction SET status = :status, ended_at = :ended_at WHERE trx_id = :trx_id
