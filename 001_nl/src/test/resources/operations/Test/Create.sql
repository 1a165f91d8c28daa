insert into xam_tag (tag_id, tag) values (:tag_id, :tag)
