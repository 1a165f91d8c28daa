SELECT xam_trx.mv_push(:intake_id, :event) AS pushed
