select :columns from xam_tag where :condition
