SELECT ia.answer_number
FROM xam_instance i
JOIN xam_intake_answer_actual ia ON ia.instance_id = i.instance_id
WHERE i.parent_id = :parent_id AND i.deleted = 0 AND ia.question_id = :question_id
