-- Tags from :start on; neither this comment nor the quoted text holds a parameter
select t.tag_id, t.tag, 'x:y' quoted, :factor::numeric * t.tag_id scaled
from xam_tag t
where t.tag >= :start and t.tag < :start || 'zzz'
#range
order by :_sort
