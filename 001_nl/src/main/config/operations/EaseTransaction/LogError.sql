INSERT INTO xam_error_log (source, instance_id, trx_id, msg, detail)
VALUES (:source, :instance_id, :trx_id, :msg, :detail)
