SELECT 1 AS holds WHERE (:condition)
