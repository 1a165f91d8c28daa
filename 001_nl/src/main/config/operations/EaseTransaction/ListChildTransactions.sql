SELECT trx_id FROM xam_transaction
WHERE parent_trx_id = :trx_id AND status = 0
ORDER BY started_at
