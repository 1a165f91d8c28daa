-- XAM schema: the tables and functions that the Java code of 001_nl and 002_api reads.
-- Needs orafce (nvl, decode) in the search_path and stubs/sql/kp_util.sql; bin/start-db.sh loads
-- them first. The transaction tables and functions (xam_process.process,
-- xam_instances.instance_add, rules, registry, XAM_TMP_ANSWER, ...) come from
-- transactions.sql, loaded after this one. Instance, intake and subject ids are numeric, as the
-- engine reads them as BigDecimal; the other ids are integer.

CREATE SCHEMA xam_contexts;
CREATE SCHEMA xam_address;
CREATE SCHEMA xam_instances;
CREATE SCHEMA xam_named_sets;
CREATE SCHEMA xam_intakes;

-- Users (type 0) and groups.
CREATE TABLE gen_ug (
  ug_id     integer PRIMARY KEY,
  ug_name   varchar NOT NULL UNIQUE,
  is_active integer NOT NULL DEFAULT 1,
  type      integer NOT NULL DEFAULT 0
);

-- API logins; userid is the user's gen_ug id.
CREATE TABLE xam_login (
  userid   integer PRIMARY KEY REFERENCES gen_ug,
  username varchar NOT NULL UNIQUE,
  role     varchar
);

-- Subjects that instances and intakes belong to; ext_id is the gen_ug id of a user subject.
CREATE TABLE xam_subject (
  subject_id numeric PRIMARY KEY,
  ext_id     integer REFERENCES gen_ug
);

-- Contexts form a tree through parent_id. A context of type xam_contexts.datatype() holds data;
-- the others (views) show questions of the data context above them.
CREATE TABLE xam_context (
  context_id     integer PRIMARY KEY,
  parent_id      integer REFERENCES xam_context,
  context_code   varchar NOT NULL UNIQUE,
  contexttype_id integer NOT NULL,
  context_name   varchar
);

-- Materialized view kept for a data context.
CREATE TABLE xam_matview (
  mv_name    varchar PRIMARY KEY,
  context_id integer NOT NULL REFERENCES xam_context
);

-- Rights of a user on a context (1 = allowed).
CREATE TABLE xam_context_rights (
  ug_id         integer REFERENCES gen_ug,
  context_id    integer REFERENCES xam_context,
  auth_create   integer NOT NULL DEFAULT 0,
  auth_read     integer NOT NULL DEFAULT 0,
  auth_update   integer NOT NULL DEFAULT 0,
  auth_inactive integer NOT NULL DEFAULT 0,
  auth_delete   integer NOT NULL DEFAULT 0,
  PRIMARY KEY (ug_id, context_id)
);

-- questiontype_base is one of txt, largetxt, date, num, sel, ssel, msel, file, set;
-- questiontype_name picks the question class in 002_api (open, single_sel_q, multi_sel).
CREATE TABLE xam_questiontype (
  questiontype_id          integer PRIMARY KEY,
  questiontype_name        varchar NOT NULL,
  questiontype_description varchar,
  questiontype_base        varchar NOT NULL
);

CREATE TABLE xam_displaytype (
  displaytype_id          integer PRIMARY KEY,
  questiontype_id         integer NOT NULL REFERENCES xam_questiontype,
  displaytype_name        varchar,
  displaytype_description varchar,
  displaytype_code        varchar,
  displaytype_maxlength   integer,
  displaytype_format      varchar
);

CREATE TABLE xam_tag (
  tag_id integer PRIMARY KEY,
  tag    varchar NOT NULL UNIQUE
);

-- set_id: for a set question, the context of its child instances.
CREATE TABLE xam_question (
  question_id     integer PRIMARY KEY,
  question_name   varchar NOT NULL,
  question_text   varchar,
  questiontype_id integer NOT NULL REFERENCES xam_questiontype,
  set_id          integer REFERENCES xam_context
);

-- A question as shown in a context. Tag and qunique are read from the row in the data context.
CREATE TABLE xam_context_question (
  context_id     integer REFERENCES xam_context,
  question_id    integer REFERENCES xam_question,
  display_order  integer NOT NULL,
  tag_id         integer REFERENCES xam_tag,
  displaytype_id integer NOT NULL REFERENCES xam_displaytype,
  default_value  varchar,
  rights_view    integer NOT NULL DEFAULT 1,
  rights_edit    integer NOT NULL DEFAULT 1,
  rights_create  integer NOT NULL DEFAULT 1,
  mandatory      integer NOT NULL DEFAULT 0,
  qunique        integer NOT NULL DEFAULT 0,
  PRIMARY KEY (context_id, question_id)
);

-- Answer options of ssel and msel questions.
CREATE TABLE xam_questionanswer (
  questionanswer_id             integer PRIMARY KEY,
  question_id                   integer NOT NULL REFERENCES xam_question,
  questionanswer_order          integer,
  questionanswer_value          varchar NOT NULL,
  questionanswer_hasmanualinput boolean NOT NULL DEFAULT false
);

-- Named sets. nds_type null, 0 or 1: nds_text is an SQL query whose first column is the id and
-- second the label; 2 XAMGRID, 3 JSON, 4 DATASET.
CREATE TABLE xam_named_set (
  nds_id                integer PRIMARY KEY,
  nds_name              varchar NOT NULL,
  nds_text              varchar,
  nds_type              integer,
  nds_view_context_code varchar,
  nds_edit_context_code varchar
);

-- The named set of a sel question.
CREATE TABLE xam_question_nds (
  question_id integer REFERENCES xam_question,
  nds_id      integer REFERENCES xam_named_set,
  PRIMARY KEY (question_id, nds_id)
);

-- Instances of a data context. parent_id is the instance a set child belongs to; full_path holds
-- the ids of the instance's ancestors and of itself, top first. New ids start at 1000.
CREATE SEQUENCE xam_instance_seq START 1000;
CREATE TABLE xam_instance (
  instance_id     numeric PRIMARY KEY DEFAULT nextval('xam_instance_seq'),
  subject_id      numeric REFERENCES xam_subject,
  context_id      integer NOT NULL REFERENCES xam_context,
  parent_id       numeric REFERENCES xam_instance,
  deleted         integer NOT NULL DEFAULT 0,
  order_in_parent integer,
  status          integer NOT NULL DEFAULT 0,
  full_path       integer[] NOT NULL
);

-- An intake: one filling of a context by filling_subject_id. New ids start at 1000.
CREATE SEQUENCE xam_intake_seq START 1000;
CREATE TABLE xam_intake (
  intake_id          numeric PRIMARY KEY DEFAULT nextval('xam_intake_seq'),
  context_id         integer NOT NULL REFERENCES xam_context,
  intake_date        timestamp NOT NULL DEFAULT now(),
  intake_sequence    integer,
  subject_id         numeric REFERENCES xam_subject,
  filling_subject_id numeric NOT NULL REFERENCES xam_subject,
  dirty_flag         integer NOT NULL DEFAULT 0,
  intake_islast      integer NOT NULL DEFAULT 1
);

-- The current answers of instances, one row per answer (an msel question has one per choice).
-- context_id is the data context; sel answers keep the named set id in answer_number and its
-- label in answer_text; ssel and msel answers keep questionanswer_id and the option text;
-- largetxt and file answers keep "storageId^^name". New ids start at 1000.
CREATE SEQUENCE xam_intake_answer_actual_seq START 1000;
CREATE TABLE xam_intake_answer_actual (
  intake_answer_id  integer PRIMARY KEY DEFAULT nextval('xam_intake_answer_actual_seq'),
  instance_id       numeric NOT NULL REFERENCES xam_instance,
  question_id       integer NOT NULL REFERENCES xam_question,
  context_id        integer NOT NULL REFERENCES xam_context,
  tag_id            integer REFERENCES xam_tag,
  intake_date       timestamp NOT NULL DEFAULT now(),
  answer_text       varchar,
  answer_number     numeric,
  answer_date       date,
  oldanswer_text    varchar,
  oldanswer_number  numeric,
  oldanswer_date    date,
  questionanswer_id integer REFERENCES xam_questionanswer
);

-- Counter behind xam_intakes.getautonumber; starts at 1000 like the ids.
CREATE SEQUENCE xam_intakes.autonumber START 1000;


-- The contexttype_id of data contexts.
CREATE FUNCTION xam_contexts.datatype() RETURNS integer
LANGUAGE sql IMMUTABLE AS 'SELECT 1';

-- The questiontype_id of the autonumber question type.
CREATE FUNCTION qtautonumber() RETURNS integer
LANGUAGE sql IMMUTABLE AS 'SELECT 10';

-- The data context of a context: itself when it is a data context, else the first data context
-- up through parent_id.
CREATE FUNCTION xam_contexts.get_data_context(p_context_id integer) RETURNS integer
LANGUAGE sql STABLE AS $$
  WITH RECURSIVE up AS (
    SELECT context_id, parent_id, contexttype_id FROM xam_context WHERE context_id = p_context_id
    UNION ALL
    SELECT c.context_id, c.parent_id, c.contexttype_id
    FROM xam_context c JOIN up ON c.context_id = up.parent_id
    WHERE up.contexttype_id <> xam_contexts.datatype()
  )
  SELECT context_id FROM up WHERE contexttype_id = xam_contexts.datatype()
$$;

-- The rights of user p_ug_id on context p_context_id; no row when none are granted.
CREATE FUNCTION xam_contexts.get_permissions(p_ug_id integer, p_context_id integer)
RETURNS TABLE (auth_create integer, auth_read integer, auth_update integer,
               auth_inactive integer, auth_delete integer)
LANGUAGE sql STABLE AS $$
  SELECT r.auth_create, r.auth_read, r.auth_update, r.auth_inactive, r.auth_delete
  FROM xam_context_rights r
  WHERE r.ug_id = p_ug_id AND r.context_id = p_context_id
$$;

-- A xam path is /code[/id[/code[/id...]]]: context codes and instance ids taking turns, as
-- ResourceUri reads it. Split on '/', element 1 (before the first '/') is skipped, names are at
-- the even and ids at the odd positions from 3 on.

-- The context named last in the path; null when there is none.
CREATE FUNCTION xam_address.get_target_context(p_path varchar) RETURNS integer
LANGUAGE sql STABLE AS $$
  SELECT c.context_id
  FROM (SELECT string_to_array(rtrim(p_path, '/'), '/') AS parts) p
  JOIN xam_context c ON c.context_code = p.parts[2 * (cardinality(p.parts) / 2)]
$$;

-- The instances at a path, not deleted, of the data context of the context named last:
-- /org gives the top-level ones, /org/1/contact the children of instance 1, and a path ending
-- in an id (/org/1, /org/1/contact/3) that instance, if it is a child of the id before it.
CREATE FUNCTION xam_address.private_get(p_path varchar) RETURNS SETOF xam_instance
LANGUAGE plpgsql STABLE AS $$
DECLARE
  lParts    varchar[] := string_to_array(rtrim(p_path, '/'), '/');
  lCount    integer := cardinality(lParts);
  lId       numeric;
  lParentId numeric;
BEGIN
  IF lCount % 2 = 1 THEN
    lId := lParts[lCount];
  END IF;
  IF lCount > 3 THEN
    lParentId := lParts[lCount - 1 - lCount % 2];
  END IF;
  RETURN QUERY
    SELECT i.* FROM xam_instance i
    WHERE i.context_id = xam_contexts.get_data_context(xam_address.get_target_context(p_path))
      AND i.deleted = 0
      AND (lId IS NULL OR i.instance_id = lId)
      AND CASE WHEN lParentId IS NOT NULL THEN i.parent_id = lParentId
               ELSE lId IS NOT NULL OR i.parent_id IS NULL END
    ORDER BY i.order_in_parent, i.instance_id;
END $$;

-- The instances of private_get(p_path), one page of them: page p_page (from 1; 0 counts as 1)
-- of p_page_size rows, all when either is null. p_order: 'instance_id', '' or null for
-- order_in_parent, else a tag whose answer sorts them. Rows, to be read with a column
-- definition list:
--   p_mode -1: instance_id numeric, cnt bigint
--   p_mode  1: instance_id numeric, one varchar per question of the context named last (in
--              display order; only questions that are in a data context, as 002_api Context
--              loads its headers), countall bigint
-- The count is the number of instances at the path, before paging. A value column holds the
-- instance's answer text, number or date (yyyy-mm-dd), several joined with ', '.
CREATE FUNCTION xam_address.list(p_path varchar, p_order varchar, p_page integer,
                                 p_page_size integer, p_mode integer) RETURNS SETOF record
LANGUAGE plpgsql STABLE AS $$
DECLARE
  lColumns  varchar := '';
  lQuestion record;
  lIds      integer[];
  lOrderBy  varchar;
BEGIN
  IF p_mode = 1 THEN
    FOR lQuestion IN
      SELECT cq.question_id FROM xam_context_question cq
      WHERE cq.context_id = xam_address.get_target_context(p_path)
        AND EXISTS (SELECT 1 FROM xam_context_question cqd
                    JOIN xam_context c ON c.context_id = cqd.context_id
                    WHERE cqd.question_id = cq.question_id
                      AND c.contexttype_id = xam_contexts.datatype())
      ORDER BY cq.display_order, cq.question_id
    LOOP
      lIds := lIds || lQuestion.question_id;
      lColumns := lColumns || format(
        ', (SELECT string_agg(coalesce(ia.answer_text, ia.answer_number::varchar, ia.answer_date::varchar), '', '' ORDER BY ia.intake_answer_id)'
        ' FROM xam_intake_answer_actual ia WHERE ia.instance_id = i.instance_id AND ia.question_id = ($5)[%s])::varchar',
        cardinality(lIds));
    END LOOP;
  END IF;
  lOrderBy := CASE WHEN p_order = 'instance_id' THEN 'i.instance_id'
                   WHEN coalesce(p_order, '') = '' THEN 'i.order_in_parent, i.instance_id'
                   ELSE 'o.answer_text, o.answer_number, o.answer_date, i.instance_id' END;
  RETURN QUERY EXECUTE
    'SELECT i.instance_id' || lColumns || ', count(*) OVER ()'
    ' FROM xam_address.private_get($1) i'
    ' LEFT JOIN LATERAL (SELECT ia.answer_text, ia.answer_number, ia.answer_date'
    '   FROM xam_intake_answer_actual ia JOIN xam_tag t ON t.tag_id = ia.tag_id'
    '   WHERE ia.instance_id = i.instance_id AND t.tag = $2'
    '   ORDER BY 1, 2, 3 LIMIT 1) o ON true'
    ' ORDER BY ' || lOrderBy ||
    ' OFFSET (greatest($3, 1) - 1) * $4 LIMIT $4'
    USING p_path, p_order, p_page, p_page_size, lIds;
END $$;

-- Marks the instance and its descendants deleted. p_result 0 when the instance was there and not
-- deleted yet, else 1. p_user_id is not used.
CREATE FUNCTION xam_instances.instance_delete(p_instance_id numeric, p_user_id numeric,
                                              OUT p_result integer)
LANGUAGE plpgsql AS $$
BEGIN
  UPDATE xam_instance SET deleted = 1
  WHERE p_instance_id::integer = ANY (full_path) AND deleted = 0;
  p_result := CASE WHEN FOUND THEN 0 ELSE 1 END;
END $$;

-- The values of SQL named set p_nds_id: its nds_text query run, the first column as res_id, the
-- second as res_value, those whose value is LIKE p_filter; all enabled (res_enabled 1).
-- p_subject_id, p_user_id and p_lang are not used.
CREATE FUNCTION xam_named_sets.getresult(p_nds_id integer, p_subject_id integer,
                                         p_user_id integer, p_lang varchar, p_filter varchar)
RETURNS TABLE (res_id integer, res_value varchar, res_enabled numeric)
LANGUAGE plpgsql STABLE AS $$
BEGIN
  RETURN QUERY EXECUTE
    'SELECT s.id::integer, s.value::varchar, 1::numeric FROM ('
    || (SELECT n.nds_text FROM xam_named_set n WHERE n.nds_id = p_nds_id)
    || ') AS s(id, value) WHERE s.value::varchar LIKE $1'
    USING p_filter;
END $$;

-- The same values, with disabled 0 (all are enabled).
CREATE FUNCTION xam_named_sets.getresult(p_nds_id integer, p_subject_id integer,
                                         p_user_id integer, p_lang varchar)
RETURNS TABLE (res_id integer, res_value varchar, disabled integer)
LANGUAGE sql STABLE AS $$
  SELECT r.res_id, r.res_value, 0
  FROM xam_named_sets.getresult(p_nds_id, p_subject_id, p_user_id, p_lang, '%') r
$$;

-- The next automatic number: p_format with {N} replaced by the next value of a counter, e.g.
-- 'ORG1-{N}' gives 'ORG1-1000', then 'ORG1-1001'.
CREATE FUNCTION xam_intakes.getautonumber(p_format varchar) RETURNS varchar
LANGUAGE sql STRICT AS $$
  SELECT replace(p_format, '{N}', nextval('xam_intakes.autonumber')::varchar)
$$;

-- The default value of a new answer: p_default_value with {USER_ID} replaced by p_user_id
-- (empty when null). p_context_id, p_subject_id and p_instance_id are not used.
CREATE FUNCTION xam_intakes.getdefaultvalue(p_default_value varchar, p_context_id integer,
                                            p_subject_id numeric, p_user_id numeric,
                                            p_instance_id numeric) RETURNS varchar
LANGUAGE sql STABLE AS $$
  SELECT replace(p_default_value, '{USER_ID}', coalesce(p_user_id::varchar, ''))
$$;
