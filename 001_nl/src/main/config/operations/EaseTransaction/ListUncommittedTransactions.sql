SELECT trx_id FROM xam_transaction
WHERE status = 0 AND parent_trx_id IS NULL
ORDER BY started_at
