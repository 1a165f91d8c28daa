UPDATE xam_intake SET dirty_flag = 0 WHERE intake_id = :intake_id
