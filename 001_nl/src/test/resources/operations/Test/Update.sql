update xam_tag set tag = :tag where tag_id = :tag_id
