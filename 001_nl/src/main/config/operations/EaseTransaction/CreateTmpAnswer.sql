INSERT INTO xam_tmp_answer (intake_id, answer, answer_else, set_sequence, question_id, instance_id, field_id, trx_id)
VALUES (
  NULL,
  kp_util.list_element(substr(:answer, 1, 256), 1, '^^'),
  CASE WHEN kp_util.is_empty(:answer_else) = 0 THEN substr(:answer_else, 1, 256)
       ELSE kp_util.list_element(substr(:answer, 1, 256), 2, '^^') END,
  NULL,
  :question_id,
  :instance_id,
  :field_id,
  :trx_id
)
