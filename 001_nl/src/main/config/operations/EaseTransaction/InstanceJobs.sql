WITH l AS (
  INSERT INTO xam_joblog (rule_id, instance_id)
  SELECT r.rule_id, i.instance_id
  FROM xam_rule r JOIN xam_instance i ON i.context_id = r.context_id
  WHERE i.instance_id = :instance_id
  RETURNING joblog_id, rule_id
)
SELECT r.rule_id, r.jobdef_id, r.context_id, r.rule_condition, r.rule_prio, l.joblog_id,
       j.handler_code, j.job_action
FROM l
JOIN xam_rule r ON r.rule_id = l.rule_id
JOIN xam_jobdef j ON j.jobdef_id = r.jobdef_id
ORDER BY r.rule_prio, r.rule_id
