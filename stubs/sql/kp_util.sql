-- Stand-in for the outside database utility kp_util: only the two functions this project calls
-- (list_element and is_empty, in the INSERT of InstanceProcessor.createTmpAnswer).

CREATE SCHEMA kp_util;

-- Element p_index (1-based) of p_list split on p_separator; null when there is no such element
-- or it is empty, so list_element('42^^name', 2, '^^') = 'name' and list_element('42', 2, '^^')
-- is null.
CREATE FUNCTION kp_util.list_element(p_list text, p_index integer, p_separator text)
RETURNS text LANGUAGE sql IMMUTABLE AS $$
  SELECT nullif(split_part(p_list, p_separator, p_index), '')
$$;

-- 1 when p_text is null or empty, else 0.
CREATE FUNCTION kp_util.is_empty(p_text text)
RETURNS integer LANGUAGE sql IMMUTABLE AS $$
  SELECT CASE WHEN coalesce(p_text, '') = '' THEN 1 ELSE 0 END
$$;
