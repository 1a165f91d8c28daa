SELECT cf.cf_formula, cf.cf_comment, i.instance_id
FROM xam_calculated_field cf
JOIN xam_instance i ON i.context_id = cf.context_id
WHERE i.instance_id IN (SELECT r.instance_id FROM xam_trx_registry r WHERE r.trx_id = :trx_id)
ORDER BY i.instance_id, cf.cf_id
