DELETE FROM xam_tmp_answer WHERE intake_id = :intake_id
