WITH old AS (
  DELETE FROM xam_intake_answer_actual WHERE instance_id = :instance_id AND question_id = :question_id
)
INSERT INTO xam_intake_answer_actual (instance_id, question_id, context_id, tag_id, answer_number)
SELECT i.instance_id, cq.question_id, i.context_id, cq.tag_id, :value::numeric
FROM xam_instance i
JOIN xam_context_question cq ON cq.context_id = i.context_id AND cq.question_id = :question_id
WHERE i.instance_id = :instance_id
