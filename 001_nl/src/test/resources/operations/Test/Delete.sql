delete from xam_tag where tag_id = :tag_id
