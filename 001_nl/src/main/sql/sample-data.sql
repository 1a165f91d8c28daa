-- Sample data: data context org (organisations) with a question of each base, its set context
-- contact (contact persons), the view org_overview on org, and a few instances with answers.
-- Addresses: /org, /org/1, /org/1/contact, /org/1/contact/3, /org_overview.

INSERT INTO gen_ug (ug_id, ug_name, is_active, type) VALUES
  (1, 'admin', 1, 0),
  (2, 'jan', 1, 0);

INSERT INTO xam_login (userid, username, role) VALUES
  (1, 'admin', 'admin');

INSERT INTO xam_subject (subject_id, ext_id) VALUES
  (1, 1);

INSERT INTO xam_context (context_id, parent_id, context_code, contexttype_id, context_name) VALUES
  (1, NULL, 'org', 1, 'Organisation'),
  (2, 1, 'contact', 1, 'Contact person'),
  (3, 1, 'org_overview', 2, 'Organisation overview');

INSERT INTO xam_context_rights (ug_id, context_id, auth_create, auth_read, auth_update, auth_inactive, auth_delete) VALUES
  (1, 1, 1, 1, 1, 0, 1),
  (1, 2, 1, 1, 1, 0, 1),
  (1, 3, 0, 1, 0, 0, 0);

INSERT INTO xam_questiontype (questiontype_id, questiontype_name, questiontype_description, questiontype_base) VALUES
  (1, 'open', 'Text', 'txt'),
  (2, 'number', 'Number', 'num'),
  (3, 'date', 'Date', 'date'),
  (4, 'single_sel_q', 'Choice from a named set', 'sel'),
  (5, 'single_sel', 'Single choice', 'ssel'),
  (6, 'multi_sel', 'Multiple choice', 'msel'),
  (7, 'large_text', 'Large text', 'largetxt'),
  (8, 'file', 'File', 'file'),
  (9, 'set', 'Set of child instances', 'set'),
  (10, 'autonumber', 'Automatic number', 'txt');

INSERT INTO xam_displaytype (displaytype_id, questiontype_id, displaytype_name, displaytype_description, displaytype_code, displaytype_maxlength, displaytype_format) VALUES
  (1, 1, 'Text field', 'One line of text', 'text', 200, NULL),
  (2, 2, 'Number field', 'A number', 'number', 20, NULL),
  (3, 3, 'Date field', 'A date', 'date', 10, 'dd-MM-yyyy'),
  (4, 4, 'Drop-down', 'Choice from a named set', 'select', NULL, NULL),
  (5, 5, 'Radio buttons', 'One of the options', 'radio', NULL, NULL),
  (6, 6, 'Check boxes', 'Any of the options', 'checkbox', NULL, NULL),
  (7, 7, 'Text area', 'Text of any length', 'textarea', NULL, NULL),
  (8, 8, 'Upload', 'A file', 'file', NULL, NULL),
  (9, 9, 'Table', 'Child instances', 'set', NULL, NULL),
  (10, 10, 'Number', 'Automatic number', 'autonumber', 20, 'ORG{USER_ID}-{N}');

INSERT INTO xam_tag (tag_id, tag) VALUES
  (1, 'name'),
  (2, 'employees'),
  (3, 'founded'),
  (4, 'manager'),
  (5, 'size'),
  (6, 'sectors'),
  (7, 'notes'),
  (8, 'logo'),
  (9, 'contacts'),
  (11, 'contact_name'),
  (12, 'email');

INSERT INTO xam_question (question_id, question_name, question_text, questiontype_id, set_id) VALUES
  (1, 'name', 'Name of the organisation', 1, NULL),
  (2, 'employees', 'Number of employees', 2, NULL),
  (3, 'founded', 'Date founded', 3, NULL),
  (4, 'manager', 'Account manager', 4, NULL),
  (5, 'size', 'Size', 5, NULL),
  (6, 'sectors', 'Sectors', 6, NULL),
  (7, 'notes', 'Notes', 7, NULL),
  (8, 'logo', 'Logo', 8, NULL),
  (9, 'contacts', 'Contact persons', 9, 2),
  (10, 'number', 'Registration number', 10, NULL),
  (11, 'contact_name', 'Name', 1, NULL),
  (12, 'email', 'E-mail address', 1, NULL);

-- Question 10 has no tag: its field is q_10. The manager defaults to the current user.
INSERT INTO xam_context_question (context_id, question_id, display_order, tag_id, displaytype_id, default_value, mandatory, qunique) VALUES
  (1, 1, 1, 1, 1, NULL, 1, 0),
  (1, 2, 2, 2, 2, NULL, 0, 0),
  (1, 3, 3, 3, 3, NULL, 0, 0),
  (1, 4, 4, 4, 4, '{USER_ID}', 0, 0),
  (1, 5, 5, 5, 5, NULL, 0, 0),
  (1, 6, 6, 6, 6, NULL, 0, 0),
  (1, 7, 7, 7, 7, NULL, 0, 0),
  (1, 8, 8, 8, 8, NULL, 0, 0),
  (1, 9, 9, 9, 9, NULL, 0, 0),
  (1, 10, 10, NULL, 10, NULL, 0, 1),
  (2, 11, 1, 11, 1, NULL, 1, 0),
  (2, 12, 2, 12, 1, NULL, 0, 0),
  (3, 1, 1, 1, 1, NULL, 0, 0),
  (3, 2, 2, 2, 2, NULL, 0, 0),
  (3, 5, 3, 5, 5, NULL, 0, 0);

INSERT INTO xam_questionanswer (questionanswer_id, question_id, questionanswer_order, questionanswer_value, questionanswer_hasmanualinput) VALUES
  (1, 5, 1, 'small', false),
  (2, 5, 2, 'medium', false),
  (3, 5, 3, 'large', false),
  (4, 6, 1, 'trade', false),
  (5, 6, 2, 'industry', false),
  (6, 6, 3, 'services', false),
  (7, 6, 4, 'other', true);

INSERT INTO xam_named_set (nds_id, nds_name, nds_text, nds_type, nds_view_context_code, nds_edit_context_code) VALUES
  (1, 'users', 'SELECT ug_id, ug_name FROM gen_ug WHERE type = 0 AND is_active = 1 ORDER BY ug_name', 1, NULL, NULL);

INSERT INTO xam_question_nds (question_id, nds_id) VALUES
  (4, 1);

-- Instances 1, 2 and the deleted 5 are organisations; 3 and 4 contact persons of 1.
INSERT INTO xam_instance (instance_id, subject_id, context_id, parent_id, deleted, order_in_parent, status, full_path) VALUES
  (1, 1, 1, NULL, 0, 1, 0, '{1}'),
  (2, 1, 1, NULL, 0, 2, 0, '{2}'),
  (3, 1, 2, 1, 0, 1, 0, '{1,3}'),
  (4, 1, 2, 1, 0, 2, 0, '{1,4}'),
  (5, 1, 1, NULL, 1, 3, 0, '{5}');

INSERT INTO xam_intake (intake_id, context_id, intake_date, intake_sequence, subject_id, filling_subject_id, dirty_flag, intake_islast) VALUES
  (1, 1, '2024-03-01 10:00', 1, 1, 1, 0, 1);

INSERT INTO xam_intake_answer_actual (intake_answer_id, instance_id, question_id, context_id, tag_id, intake_date, answer_text, answer_number, answer_date, questionanswer_id) VALUES
  (1, 1, 1, 1, 1, '2024-03-01 10:00', 'Acme Trading', NULL, NULL, NULL),
  (2, 1, 2, 1, 2, '2024-03-01 10:00', NULL, 120, NULL, NULL),
  (3, 1, 3, 1, 3, '2024-03-01 10:00', NULL, NULL, '1998-04-01', NULL),
  (4, 1, 4, 1, 4, '2024-03-01 10:00', 'jan', 2, NULL, NULL),
  (5, 1, 5, 1, 5, '2024-03-01 10:00', 'medium', NULL, NULL, 2),
  (6, 1, 6, 1, 6, '2024-03-01 10:00', 'trade', NULL, NULL, 4),
  (7, 1, 6, 1, 6, '2024-03-01 10:00', 'services', NULL, NULL, 6),
  (8, 1, 8, 1, 8, '2024-03-01 10:00', '7^^acme-logo.png', NULL, NULL, NULL),
  (9, 1, 10, 1, NULL, '2024-03-01 10:00', 'ORG1-1', NULL, NULL, NULL),
  (10, 2, 1, 1, 1, '2024-03-02 09:30', 'Bakker Industries', NULL, NULL, NULL),
  (11, 2, 2, 1, 2, '2024-03-02 09:30', NULL, 15, NULL, NULL),
  (12, 2, 5, 1, 5, '2024-03-02 09:30', 'small', NULL, NULL, 1),
  (13, 2, 6, 1, 6, '2024-03-02 09:30', 'industry', NULL, NULL, 5),
  (14, 2, 10, 1, NULL, '2024-03-02 09:30', 'ORG1-2', NULL, NULL, NULL),
  (15, 3, 11, 2, 11, '2024-03-01 10:00', 'Piet de Vries', NULL, NULL, NULL),
  (16, 3, 12, 2, 12, '2024-03-01 10:00', 'piet@example.com', NULL, NULL, NULL),
  (17, 4, 11, 2, 11, '2024-03-01 10:00', 'Anna Jansen', NULL, NULL, NULL),
  (18, 4, 12, 2, 12, '2024-03-01 10:00', 'anna@example.com', NULL, NULL, NULL),
  (19, 5, 1, 1, 1, '2024-01-15 08:00', 'Old Company', NULL, NULL, NULL);

-- Materialized view of the org data context, registered in xam_matview.
CREATE MATERIALIZED VIEW xam_mv_org AS
  SELECT i.instance_id,
         (SELECT ia.answer_text FROM xam_intake_answer_actual ia WHERE ia.instance_id = i.instance_id AND ia.question_id = 1) AS name,
         (SELECT ia.answer_number FROM xam_intake_answer_actual ia WHERE ia.instance_id = i.instance_id AND ia.question_id = 2) AS employees
  FROM xam_instance i
  WHERE i.context_id = 1 AND i.deleted = 0;

INSERT INTO xam_matview (mv_name, context_id) VALUES
  ('xam_mv_org', 1);

-- The founding date of instance 2 was corrected: the answer keeps its old value.
INSERT INTO xam_intake_answer_actual (intake_answer_id, instance_id, question_id, context_id, tag_id, intake_date, answer_date, oldanswer_date) VALUES
  (20, 2, 3, 1, 3, '2024-03-02 09:30', '1985-06-15', '1985-06-01');

-- Transactions (transactions.sql): data context project with its set context task, instance 6
-- with tasks 7 and 8. At commit the rule of project gives a project without a code the code
-- P-<instance id>, and its calculated field stores the hours of its tasks, summed, as
-- total_hours; the formula names the questions through enumeration question.
INSERT INTO xam_context (context_id, parent_id, context_code, contexttype_id, context_name) VALUES
  (4, NULL, 'project', 1, 'Project'),
  (5, 4, 'task', 1, 'Task');

INSERT INTO xam_context_rights (ug_id, context_id, auth_create, auth_read, auth_update, auth_inactive, auth_delete) VALUES
  (1, 4, 1, 1, 1, 0, 1),
  (1, 5, 1, 1, 1, 0, 1);

INSERT INTO xam_tag (tag_id, tag) VALUES
  (13, 'project_name'),
  (14, 'project_code'),
  (15, 'tasks'),
  (16, 'total_hours'),
  (17, 'task_name'),
  (18, 'hours');

INSERT INTO xam_question (question_id, question_name, question_text, questiontype_id, set_id) VALUES
  (13, 'project_name', 'Name of the project', 1, NULL),
  (14, 'project_code', 'Project code', 1, NULL),
  (15, 'tasks', 'Tasks', 9, 5),
  (16, 'total_hours', 'Hours of all tasks', 2, NULL),
  (17, 'task_name', 'Task', 1, NULL),
  (18, 'hours', 'Hours', 2, NULL);

INSERT INTO xam_context_question (context_id, question_id, display_order, tag_id, displaytype_id, default_value, mandatory, qunique) VALUES
  (4, 13, 1, 13, 1, NULL, 1, 0),
  (4, 14, 2, 14, 1, NULL, 0, 1),
  (4, 15, 3, 15, 9, NULL, 0, 0),
  (4, 16, 4, 16, 2, NULL, 0, 0),
  (5, 17, 1, 17, 1, NULL, 1, 0),
  (5, 18, 2, 18, 2, NULL, 0, 0);

INSERT INTO xam_instance (instance_id, subject_id, context_id, parent_id, deleted, order_in_parent, status, full_path) VALUES
  (6, 1, 4, NULL, 0, 1, 0, '{6}'),
  (7, 1, 5, 6, 0, 1, 0, '{6,7}'),
  (8, 1, 5, 6, 0, 2, 0, '{6,8}');

INSERT INTO xam_intake_answer_actual (intake_answer_id, instance_id, question_id, context_id, tag_id, intake_date, answer_text, answer_number) VALUES
  (30, 6, 13, 4, 13, '2024-04-02 11:00', 'Website', NULL),
  (31, 6, 14, 4, 14, '2024-04-02 11:00', 'P-6', NULL),
  (32, 6, 16, 4, 16, '2024-04-02 11:00', NULL, 32.5),
  (33, 7, 17, 5, 17, '2024-04-02 11:00', 'Design', NULL),
  (34, 7, 18, 5, 18, '2024-04-02 11:00', NULL, 10),
  (35, 8, 17, 5, 17, '2024-04-02 11:00', 'Build', NULL),
  (36, 8, 18, 5, 18, '2024-04-02 11:00', NULL, 22.5);

INSERT INTO xam_jobdef (jobdef_id, handler_code, job_action) VALUES
  (1, 'DB',
   'INSERT INTO xam_intake_answer_actual (instance_id, question_id, context_id, tag_id, answer_text) VALUES ($1, 14, 4, 14, ''P-'' || $1)');

INSERT INTO xam_rule (rule_id, context_id, rule_prio, rule_condition, jobdef_id) VALUES
  (1, 4, 1, 'NOT EXISTS (SELECT 1 FROM xam_intake_answer_actual WHERE instance_id = {INSTANCE_ID} AND question_id = 14)', 1);

INSERT INTO xam_enum (enum_type, enum_code, enum_id) VALUES
  ('question', 'hours', 18),
  ('question', 'total_hours', 16);

INSERT INTO xam_calculated_field (cf_id, context_id, cf_formula, cf_comment) VALUES
  (1, 4, 'Calculation.StoreNumber(instance_id = instance_id, question_id = ENUM(question, total_hours), value = SUM(Calculation.ChildNumbers(parent_id = instance_id, question_id = ENUM(question, hours))))',
   'total_hours is the sum of the hours of the tasks');
