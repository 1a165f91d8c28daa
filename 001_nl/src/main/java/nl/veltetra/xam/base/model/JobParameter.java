/*
 * Maps a row of xam_jobparam holding one named, ordered parameter whose value is kept as text
 * alongside a type tag. The ParamType enum translates stored integer codes into the two types, and
 * the Integer overload of setParamType goes through that translation.
 */
package nl.veltetra.xam.base.model;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "xam_jobparam")
public class JobParameter {

    public static enum ParamType {
        NUMERIC(1),
        STRING(2);
        private final int value;
         private ParamType(int value) {
             this.value = value;
         }
         public int getValue() {
             return value;
         }

         /**
          * Null and 0 both give NUMERIC, 1 gives NUMERIC and 2 gives STRING; any other code, such
          * as 3, returns null.
          */
         public static ParamType fromInteger(Integer x) {
            if (x==null || x == 0)
                 return NUMERIC;
             switch(x) {
             case 1:
                 return NUMERIC;
             case 2:
                 return STRING;
             }
             return null;
         }
       }

    @Id
    @Column(name = "param_id")
    private Integer paramId;

    @Column(name = "param_order")
    private Integer paramOrder;

    @Column(name = "param_name")
    private String paramName;

    @Column(name = "param_data")
    private String paramData;
    
    @Column(name = "param_type")
    private ParamType paramType;

    public Integer getParamId() {
        return paramId;
    }

    public void setParamId(Integer pParamId) {
        paramId = pParamId;
    }

    public Integer getParamOrder() {
        return paramOrder;
    }

    public void setParamOrder(Integer pParamOrder) {
        paramOrder = pParamOrder;
    }

    public String getParamName() {
        return paramName;
    }

    public void setParamName(String pParamName) {
        paramName = pParamName;
    }

    public String getParamData() {
        return paramData;
    }

    public void setParamData(String pParamData) {
        paramData = pParamData;
    }

    public ParamType getParamType() {
        return paramType;
    }

    public void setParamType(ParamType pParamType) {
        paramType = pParamType;
    }
    /**
     * Takes a raw code; an unknown code leaves paramType null.
     */
    public void setParamType(Integer pParamType) {
        paramType = ParamType.fromInteger(pParamType);
    }

}
