and t.tag_id <= :max_id
