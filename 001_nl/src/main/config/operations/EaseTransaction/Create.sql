INSERT INTO xam_transaction (trx_id, session_id, ug_id, started_at)
VALUES (:trx_id, :session_id, :ug_id, :started_at)
