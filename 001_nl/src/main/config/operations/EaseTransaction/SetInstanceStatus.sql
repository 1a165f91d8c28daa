UPDATE xam_instance SET status = :status WHERE instance_id = :instance_id
