SELECT p_result
FROM xam_trx.execute_job(:joblog_id, :jobdef_id, :instance_id, :intake_id, :subject_id,
                         :task_id, :context_id, :event, :trx)
