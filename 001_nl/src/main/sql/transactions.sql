-- Transactions of the engine (TransactionManager, JobManager, CalculatedFieldService and the
-- EaseTransaction, EaseCalculatedField and Enum operations), the staging of answers
-- (XAM_TMP_ANSWER) and the functions that turn them into instances: xam_process.process and
-- xam_instances.instance_add. Loaded after schema.sql.

CREATE SCHEMA xam_process;
CREATE SCHEMA xam_trx;

-- New subjects (instance_add, process) get ids from 1000 on.
CREATE SEQUENCE xam_subject_seq START 1000;

-- A transaction: status 0 open, 2 in progress, 1 committed, -1 rolled back, 10 error. A child
-- transaction (parent_trx_id set) is committed with its parent.
CREATE TABLE xam_transaction (
  trx_id        varchar PRIMARY KEY,
  session_id    varchar NOT NULL,
  ug_id         integer,
  started_at    timestamp NOT NULL,
  ended_at      timestamp,
  status        integer NOT NULL DEFAULT 0,
  parent_trx_id varchar REFERENCES xam_transaction
);

-- The instances a transaction touched, in the order they were touched. reg_type 'instance' runs
-- the rules of the instance at commit; event is 'insert' for a new instance, else 'update'.
CREATE TABLE xam_trx_registry (
  reg_id      serial PRIMARY KEY,
  trx_id      varchar NOT NULL REFERENCES xam_transaction,
  reg_type    varchar NOT NULL,
  instance_id numeric NOT NULL REFERENCES xam_instance,
  intake_id   numeric REFERENCES xam_intake,
  subject_id  numeric,
  task_id     numeric,
  event       varchar
);

-- Answers staged for a transaction, one row per answer (an msel answer one per choice). field_id
-- names the instance and question, see xam_process.process; intake_id is the intake that
-- process made of them.
CREATE TABLE xam_tmp_answer (
  tmp_answer_id serial PRIMARY KEY,
  intake_id     numeric,
  answer        varchar,
  answer_else   varchar,
  set_sequence  integer,
  question_id   integer NOT NULL,
  instance_id   numeric,
  field_id      varchar NOT NULL,
  trx_id        varchar NOT NULL
);

-- A job. handler_code DB runs job_action through xam_trx.execute_job, DS does nothing.
CREATE TABLE xam_jobdef (
  jobdef_id    numeric PRIMARY KEY,
  handler_code varchar NOT NULL,
  job_action   varchar
);

-- A rule of a data context, run at commit for each of its instances in the transaction, by
-- rule_prio: when rule_condition (an SQL condition; {INSTANCE_ID}, {INTAKE_ID}, {SUBJECT_ID},
-- {TASK_ID}, {USER_ID} and {TRX} filled in) holds, its job runs.
CREATE TABLE xam_rule (
  rule_id        numeric PRIMARY KEY,
  context_id     integer NOT NULL REFERENCES xam_context,
  rule_prio      integer NOT NULL DEFAULT 0,
  rule_condition varchar NOT NULL,
  jobdef_id      numeric NOT NULL REFERENCES xam_jobdef
);

-- One row per rule run: made by InstanceJobs, the evaluated condition and its outcome (do_exec 1
-- or 0) written by UpdateJoblog, executed_at by the job.
CREATE SEQUENCE xam_joblog_seq START 1000;
CREATE TABLE xam_joblog (
  joblog_id      numeric PRIMARY KEY DEFAULT nextval('xam_joblog_seq'),
  rule_id        numeric NOT NULL REFERENCES xam_rule,
  instance_id    numeric NOT NULL,
  rule_condition varchar,
  do_exec        integer,
  executed_at    timestamp
);

-- Calculated fields of a data context: a formula of the calculation language, run at commit for
-- each instance of the context in the transaction (see EaseCalculatedField/Read).
CREATE TABLE xam_calculated_field (
  cf_id      integer PRIMARY KEY,
  context_id integer NOT NULL REFERENCES xam_context,
  cf_formula varchar NOT NULL,
  cf_comment varchar
);

-- Enumerations: ENUM(type, code) in a formula gives enum_id.
CREATE TABLE xam_enum (
  enum_type varchar,
  enum_code varchar,
  enum_id   integer NOT NULL,
  PRIMARY KEY (enum_type, enum_code)
);

-- Errors of commits (LogError).
CREATE TABLE xam_error_log (
  error_id    serial PRIMARY KEY,
  source      varchar,
  instance_id numeric,
  trx_id      varchar,
  msg         varchar,
  detail      varchar
);


-- Refreshes the materialized views (xam_matview) of the data context of intake p_intake_id.
-- p_event is not used.
CREATE FUNCTION xam_trx.mv_push(p_intake_id numeric, p_event varchar) RETURNS integer
LANGUAGE plpgsql AS $$
DECLARE
  lMvName varchar;
BEGIN
  FOR lMvName IN
    SELECT mv.mv_name FROM xam_intake i
    JOIN xam_matview mv ON mv.context_id = xam_contexts.get_data_context(i.context_id)
    WHERE i.intake_id = p_intake_id
  LOOP
    EXECUTE format('REFRESH MATERIALIZED VIEW %I', lMvName);
  END LOOP;
  RETURN 0;
END $$;

-- Runs the job_action of job p_jobdef_id, an SQL statement given $1 instance id, $2 intake id,
-- $3 subject id, $4 task id, $5 context id, $6 event and $7 transaction id, and notes it in job
-- log p_joblog_id. p_result 0.
CREATE FUNCTION xam_trx.execute_job(p_joblog_id numeric, p_jobdef_id numeric,
                                    p_instance_id numeric, p_intake_id numeric,
                                    p_subject_id numeric, p_task_id numeric, p_context_id integer,
                                    p_event varchar, p_trx varchar, OUT p_result integer)
LANGUAGE plpgsql AS $$
BEGIN
  EXECUTE (SELECT j.job_action FROM xam_jobdef j WHERE j.jobdef_id = p_jobdef_id)
    USING p_instance_id, p_intake_id, p_subject_id, p_task_id, p_context_id, p_event, p_trx;
  p_result := 0;
  UPDATE xam_joblog SET executed_at = now() WHERE joblog_id = p_joblog_id;
END $$;

-- A new instance of context p_context_id, last in the order of its siblings: a child of
-- instance p_parent with its subject, or with no parent (null) a top-level one with a new
-- subject. p_subject and p_filling_subject are not used.
CREATE FUNCTION xam_instances.instance_add(p_subject numeric, p_context_id integer,
                                           p_parent numeric, p_filling_subject integer,
                                           OUT p_subject_id numeric, OUT p_instance_id numeric)
LANGUAGE plpgsql AS $$
DECLARE
  lPath integer[];
BEGIN
  SELECT i.subject_id, i.full_path INTO p_subject_id, lPath
  FROM xam_instance i WHERE i.instance_id = p_parent;
  IF p_parent IS NULL THEN
    p_subject_id := nextval('xam_subject_seq');
    INSERT INTO xam_subject (subject_id) VALUES (p_subject_id);
  END IF;
  p_instance_id := nextval('xam_instance_seq');
  INSERT INTO xam_instance (instance_id, subject_id, context_id, parent_id, order_in_parent,
                            full_path)
  SELECT p_instance_id, p_subject_id, p_context_id, p_parent,
         coalesce(max(i.order_in_parent), 0) + 1, coalesce(lPath, '{}') || p_instance_id::integer
  FROM xam_instance i
  WHERE i.context_id = p_context_id AND i.parent_id IS NOT DISTINCT FROM p_parent;
END $$;

-- Turns the answers staged for transaction p_trx_id into instances, one intake and answers, and
-- registers each instance touched in the transaction (parents first). A field_id is
-- <instance>-<question id>, where <instance> is
--   <instance id>                     a stored instance,
--   N0_<data context id>              a new instance (a child of p_instance_id when given, not 0),
--   <instance>-<set question>.N<k>_<data context id>   new child k of a set of <instance>.
-- Every answer of a staged question is replaced: txt the answer, num the number, date a
-- dd-mm-yyyy date, sel the id as number and answer_else as text, ssel and msel
-- the questionanswer_id and answer_else (else the option) as text, largetxt and file
-- "<answer>^^<answer_else>"; a null answer clears the question. The intake is of the first
-- instance, filled by the subject of user p_user_id (a new one when the user has none); it stays
-- dirty (dirty_flag 1) until the rules of the commit have run, when CleanupDirtyIntake clears the
-- flag and CleanupDirtyAnswer removes the staged answers, which process marks with the intake.
-- p_result 0 and p_new_instance_id the new N0_ instance, or null when there is none; on an error
-- nothing is changed and p_result is 1.
CREATE FUNCTION xam_process.process(p_trx_id varchar, p_user_id integer, p_instance_id numeric,
                                    OUT p_result integer, OUT p_new_instance_id numeric)
LANGUAGE plpgsql AS $$
DECLARE
  lIds        jsonb := '{}';
  lKey        varchar;
  lInstanceId numeric;
  lParentId   numeric;
  lContextId  integer;
  lSubjectId  numeric;
  lEvent      varchar;
  lFilling    numeric;
  lIntakeId   numeric;
BEGIN
  p_result := 0;
  SELECT min(s.subject_id) INTO lFilling FROM xam_subject s WHERE s.ext_id = p_user_id;
  IF lFilling IS NULL THEN
    lFilling := nextval('xam_subject_seq');
    INSERT INTO xam_subject (subject_id, ext_id) VALUES (lFilling, p_user_id);
  END IF;

  -- the instances of the field ids and their parents, shortest (parents) first
  FOR lKey IN
    WITH RECURSIVE k(key) AS (
      SELECT regexp_replace(t.field_id, '-[0-9]+$', '') FROM xam_tmp_answer t
      WHERE t.trx_id = p_trx_id
      UNION
      SELECT regexp_replace(k.key, '-[0-9]+\.[^.]*$', '') FROM k WHERE k.key LIKE '%.%'
    )
    SELECT k.key FROM k ORDER BY length(k.key), k.key
  LOOP
    IF lKey ~ '^[0-9]+$' THEN
      lEvent := 'update';
      SELECT i.instance_id, i.context_id, i.subject_id INTO lInstanceId, lContextId, lSubjectId
      FROM xam_instance i WHERE i.instance_id = lKey::numeric;
      IF NOT FOUND THEN
        RAISE EXCEPTION 'instance % not found', lKey;
      END IF;
    ELSE
      lEvent := 'insert';
      lContextId := substring(lKey FROM '_([0-9]+)$')::integer;
      IF lKey ~ '^N0_[0-9]+$' THEN
        lParentId := nullif(p_instance_id, 0);
      ELSE
        lParentId := (lIds ->> regexp_replace(lKey, '-[0-9]+\.[^.]*$', ''))::numeric;
      END IF;
      SELECT a.p_subject_id, a.p_instance_id INTO lSubjectId, lInstanceId
      FROM xam_instances.instance_add(NULL, lContextId, lParentId, NULL) a;
      IF lKey ~ '^N0_[0-9]+$' THEN
        p_new_instance_id := lInstanceId;
      END IF;
    END IF;
    lIds := lIds || jsonb_build_object(lKey, lInstanceId);
    IF lIntakeId IS NULL THEN
      INSERT INTO xam_intake (context_id, subject_id, filling_subject_id, dirty_flag)
      VALUES (lContextId, lSubjectId, lFilling, 1)
      RETURNING intake_id INTO lIntakeId;
    END IF;
    INSERT INTO xam_trx_registry (trx_id, reg_type, instance_id, intake_id, subject_id, event)
    VALUES (p_trx_id, 'instance', lInstanceId, lIntakeId, lSubjectId, lEvent);
  END LOOP;

  -- the answers
  DELETE FROM xam_intake_answer_actual ia
  USING xam_tmp_answer t
  WHERE t.trx_id = p_trx_id
    AND ia.instance_id = (lIds ->> regexp_replace(t.field_id, '-[0-9]+$', ''))::numeric
    AND ia.question_id = t.question_id;

  INSERT INTO xam_intake_answer_actual (instance_id, question_id, context_id, tag_id, answer_text,
                                        answer_number, answer_date, questionanswer_id)
  SELECT i.instance_id, t.question_id, i.context_id, cq.tag_id,
         CASE WHEN qt.questiontype_base IN ('num', 'date') THEN NULL
              WHEN qt.questiontype_base IN ('largetxt', 'file')
                THEN t.answer || coalesce('^^' || t.answer_else, '')
              WHEN qt.questiontype_base = 'sel' THEN t.answer_else
              WHEN qt.questiontype_base IN ('ssel', 'msel')
                THEN coalesce(t.answer_else, qa.questionanswer_value)
              ELSE t.answer END,
         CASE WHEN qt.questiontype_base IN ('num', 'sel') THEN t.answer::numeric END,
         CASE WHEN qt.questiontype_base = 'date' THEN to_date(t.answer, 'DD-MM-YYYY') END,
         CASE WHEN qt.questiontype_base IN ('ssel', 'msel') THEN t.answer::integer END
  FROM xam_tmp_answer t
  JOIN xam_instance i
    ON i.instance_id = (lIds ->> regexp_replace(t.field_id, '-[0-9]+$', ''))::numeric
  JOIN xam_context_question cq ON cq.context_id = i.context_id AND cq.question_id = t.question_id
  JOIN xam_question q ON q.question_id = t.question_id
  JOIN xam_questiontype qt ON qt.questiontype_id = q.questiontype_id
  LEFT JOIN xam_questionanswer qa
    ON qa.question_id = t.question_id AND qa.questionanswer_id::varchar = t.answer
  WHERE t.trx_id = p_trx_id AND t.answer IS NOT NULL
  ORDER BY t.tmp_answer_id;

  UPDATE xam_tmp_answer SET intake_id = lIntakeId WHERE trx_id = p_trx_id;
EXCEPTION WHEN OTHERS THEN
  RAISE WARNING 'xam_process.process(%): %', p_trx_id, SQLERRM;
  p_result := 1;
  p_new_instance_id := NULL;
END $$;
