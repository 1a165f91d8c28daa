/*
 * Maps a row of the xam_intake table as plain persisted fields with getters and setters and no
 * logic of its own. Ids, the sequence and subject references are BigInteger, while the flags and
 * user id are Integer, so null passes through every field unchanged.
 */
package nl.veltetra.xam.base.model;

import java.math.BigInteger;
import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "xam_intake")
public class Intake {
    
    @Id
    @Column(name = "intake_id")
    private BigInteger intakeId;
    
    @Column(name = "context_id")
    private BigInteger contextId;
    
    @Column(name = "intake_date")
    private Timestamp intakeDate;
    
    @Column(name = "intake_sequence")
    private BigInteger intakeSequence;
    
    @Column(name = "subject_id")
    private BigInteger subjectId;
        
    @Column(name = "dirty_flag")
    private Integer dirtyFlag;
        
    @Column(name = "intake_islast")
    private Integer isLast;
        
    @Column(name = "filling_subject_id")
    private BigInteger fillingSubjectId;
        
    @Column(name = "user_id")
    private Integer userId;

    public BigInteger getIntakeId() {
        return intakeId;
    }

    public void setIntakeId(BigInteger pIntakeId) {
        intakeId = pIntakeId;
    }

    public BigInteger getContextId() {
        return contextId;
    }

    public void setContextId(BigInteger pContextId) {
        contextId = pContextId;
    }

    public Timestamp getIntakeDate() {
        return intakeDate;
    }

    public void setIntakeDate(Timestamp pIntakeDate) {
        intakeDate = pIntakeDate;
    }

    public BigInteger getIntakeSequence() {
        return intakeSequence;
    }

    public void setIntakeSequence(BigInteger pIntakeSequence) {
        intakeSequence = pIntakeSequence;
    }

    public BigInteger getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(BigInteger pSubjectId) {
        subjectId = pSubjectId;
    }

    public Integer getDirtyFlag() {
        return dirtyFlag;
    }

    public void setDirtyFlag(Integer pDirtyFlag) {
        dirtyFlag = pDirtyFlag;
    }

    public Integer getIsLast() {
        return isLast;
    }

    public void setIsLast(Integer pIsLast) {
        isLast = pIsLast;
    }

    public BigInteger getFillingSubjectId() {
        return fillingSubjectId;
    }

    public void setFillingSubjectId(BigInteger pFillingSubjectId) {
        fillingSubjectId = pFillingSubjectId;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer pUserId) {
        userId = pUserId;
    }
    
}
