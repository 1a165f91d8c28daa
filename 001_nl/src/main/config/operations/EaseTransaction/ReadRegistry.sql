SELECT reg_type, instance_id, intake_id, subject_id, task_id, event
FROM xam_trx_registry
WHERE trx_id = :trx_id
ORDER BY reg_id
