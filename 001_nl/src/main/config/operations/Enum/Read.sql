SELECT enum_id FROM xam_enum WHERE enum_type = :enum_type AND enum_code = :enum_code
