UPDATE xam_joblog SET rule_condition = :condition, do_exec = :do_exec WHERE joblog_id = :joblog_id
