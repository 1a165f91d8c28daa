/*
 * Maps a row of the xam_instance table and converts between stored answers and a plain key/value
 * map for one filled-in instance. getAnswerMap reads answers through the model factory and shapes
 * each value by the answer's base, recursing into child instances for set answers. setNewAnswers
 * goes the other way: it checks an incoming map against the context's questions, builds unsaved
 * Answer objects and recursively prepares child instances for sets, which save then hands to
 * InstanceProcessor. The answer cache, child list, prefix and dirty flag are in-memory state
 * shared between these calls, and setNewAnswers must run before getNewAnswers.
 */
package nl.veltetra.xam.base.model;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;
import java.util.stream.Collectors;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import nl.veltetra.xam.base.InstanceProcessor;
import nl.veltetra.xam.base.ModelFactory;
import nl.veltetra.xam.base.util.DateUtils;
import nl.veltetra.xam.engine.OperationException;
import nl.knowledgeplaza.util.Log4jUtil;

import org.apache.log4j.Logger;

@Entity
@Table(name = "xam_instance")
public class Instance {
    private static Logger           log4j = Log4jUtil.createLogger();

    /**
     * Model factory used for every context, answer and instance lookup; each Instance creates its
     * own in the constructor.
     */
    ModelFactory                    iMF;

    //not yet in database
    private List<Answer>            iAnswers;
    /**
     * Key prefix set by setNewAnswers, for example "N0_12" for a root whose context has data
     * context id 12, or derived from the question's field info for children.
     */
    private String                  iPrefix = null;
    /**
     * Child instances gathered for set answers; getNewAnswers walks them and setNewAnswers
     * requires each of them to be dirty.
     */
    private List<Instance>          iChilds = null;
    /**
     * Stays null until setNewAnswers runs; getNewAnswers copies it, so calling that first fails.
     */
    private List<Answer>            iNewAnswers = null;
    /**
     * Marks a child as named in the incoming body; setNewAnswers sets it before recursing and
     * rejects any child left unmarked.
     */
    private boolean                 dirty = false;

    @Id
    @Column(name = "instance_id")
    private int                     instanceId;

    @Column(name = "parent_id")
    private int                     parentId;

    @Column(name = "context_id")
    private int                     contextId;

    @Column(name = "deleted")
    private int                     deleted;

    @Column(name = "order_in_parent")
    private int                     orderInParent;

    @Column(name = "subject_id")
    private Integer                 subjectId;

    @Column(name = "status")
    private Integer                 status;
    
    /**
     * Read only through getCount and setCount; nothing else in this class uses it.
     */
    @Column(name = "countall")
    private BigInteger              count;

    public Instance() {
        iMF = new ModelFactory();
        iChilds = new ArrayList<Instance>();
    }

    public int getInstanceId() {
        return instanceId;
    }

    public void setInstanceId(final int pInstanceId) {
        instanceId = pInstanceId;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(final int pParentId) {
        parentId = pParentId;
    }

    public int getContextId() {
        return contextId;
    }

    public void setContextId(final int pContextId) {
        contextId = pContextId;
    }

    public int getDeleted() {
        return deleted;
    }

    public void setDeleted(final int pDeleted) {
        deleted = pDeleted;
    }

    public int getOrderInParent() {
        return orderInParent;
    }

    public void setOrderInParent(final int pOrderInParent) {
        orderInParent = pOrderInParent;
    }

    public Integer getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(final Integer pSubjectId) {
        subjectId = pSubjectId;
    }

    public String getPrefix() {
        return iPrefix;
    }

    public void setPrefix(final String pPrefix) {
        iPrefix = pPrefix;
    }

    public List<Instance> getChilds() {
        return iChilds;
    }

    public void setChilds(final List<Instance> pChilds) {
        iChilds = pChilds;
    }

    public Context getContext() throws ModelException {
        return iMF.getContext(contextId);
    }

    /**
     * The first result is cached, so later calls return the same list whatever context id or user
     * id they pass.
     */
    public List<Answer> getAnswers(final int pContextId, final Integer pUserId) throws ModelException {
        if (iAnswers != null) {
            return iAnswers;

        }
        // An unsaved instance has no stored answers, so empty answers for the context and user are
        // requested instead.
        if (instanceId == 0) {
            iAnswers = iMF.getNewAnswers(pContextId, pUserId);
        } else {
            iAnswers = iMF.getAnswers(instanceId, pContextId);
        }
        // Each answer gets a back reference so it can reach this instance later.
        iAnswers.forEach(item->{
            item.setInstance(this);
        });
        return iAnswers;
    }

    /**
     * Collects this instance's new answers first, then each child's in iChilds order, recursing
     * depth first; every instance in the tree must already have had setNewAnswers called.
     */
    public List<Answer> getNewAnswers() {
        List<Answer> lRetVal = new ArrayList<Answer>(iNewAnswers);
        iChilds.forEach(i->{
            lRetVal.addAll(i.getNewAnswers());
        });
        return lRetVal;
    }


    /**
     * Keys come out sorted because a TreeMap is used, and "id", "parent" and "_status" are the
     * reserved keys that setNewAnswers strips again. A non-null pXamPath picks the context by
     * path, otherwise the instance's own context is used; because getAnswers caches, that choice
     * only counts on the first call.
     */
    public Map<String, Object> getAnswerMap(final String pXamPath, final Integer pUserId) throws ModelException {
        log4j.info("GetAnswerMap called for instance " + instanceId + " with xampath " + pXamPath);
        final Map<String, Object> lMap = new TreeMap<>();
        lMap.put("id", getInstanceId());
        lMap.put("parent", getParentId());
        lMap.put("_status", getStatus());
        Context lContext = null;
        if (pXamPath != null) {
            lContext = iMF.getContextByXamPath(pXamPath);
        } else {
            lContext = iMF.getContext(contextId);
        }

        log4j.debug("Get answermap for context: " + lContext);
        for (Answer a : getAnswers(lContext.getContextId(), pUserId)) {
            // An answer without a base is treated as plain text.
            if (a.getBase() == null) {
                lMap.put(a.getTag().toLowerCase(), a.getAnswerText());
                continue;
            }
            switch (a.getBase()) {
            case "txt": // text
                lMap.put(a.getTag().toLowerCase(), a.getAnswerText());
                break;
            case "largetxt": // large text
                lMap.put(a.getTag().toLowerCase(), a.getAnswerText());
                break;
            case "date": // date
                lMap.put(a.getTag().toLowerCase(), a.getAnswerDate());
                break;
            case "num": // number
                lMap.put(a.getTag().toLowerCase(), a.getAnswerNumber());
                break;
            case "sel": // select
                // For select answers the answer number is the option id; a null number yields a
                // null value rather than a map.
                if (a.getAnswerNumber() == null) {
                    lMap.put(a.getTag().toLowerCase(), null);
                } else {
                    Map<String, Object> lSelAnswer = new TreeMap<>();
                    lSelAnswer.put("id", a.getAnswerNumber());
                    lSelAnswer.put("text", a.getAnswerText());
                    lMap.put(a.getTag().toLowerCase(), lSelAnswer);
                }
                break;
            case "ssel": // single select
                // Single select uses the question answer id instead of the answer number, giving
                // for example {"id": 4, "text": "yes"}.
                if (a.getQuestionAnswerId() == null) {
                    lMap.put(a.getTag().toLowerCase(), null);
                } else {
                    final Map<String, Object> lQAnswer = new TreeMap<>();
                    lQAnswer.put("id", a.getQuestionAnswerId());
                    lQAnswer.put("text", a.getAnswerText());
                    lMap.put(a.getTag().toLowerCase(), lQAnswer);
                }
                break;
            case "msel": // multi select
                // Multi select answers share one tag; the first answer for a tag creates the list
                // and later ones append, so two answers tagged "Colors" give "colors": [{id 3,
                // red}, {id 5, blue}].
                if (a.getQuestionAnswerId() == null) {
                    lMap.put(a.getTag().toLowerCase(), null);
                } else {
                    List<TreeMap<String, Object>> lMSel = null;
                    if (!lMap.containsKey(a.getTag().toLowerCase())) {
                        lMSel = new ArrayList<TreeMap<String, Object>>();
                        lMap.put(a.getTag().toLowerCase(), lMSel);
                    } else {
                        lMSel = (List<TreeMap<String, Object>>) lMap.get(a.getTag().toLowerCase());
                    }
                    final TreeMap<String, Object> lQAnswer = new TreeMap<>();
                    lQAnswer.put("id", a.getQuestionAnswerId());
                    lQAnswer.put("text", a.getAnswerText());

                    lMSel.add(lQAnswer);
                }
                break;
            case "file": // file as file name and storage id
                String answerText = a.getAnswerText();
                // The text holds storage id and file name joined by "^^", so "abc^^report.pdf"
                // gives storageId "abc" and fileName "report.pdf"; anything after a second
                // separator is dropped.
                if (answerText != null && answerText.contains("^^")) {
                    TreeMap<String, Object> lQAnswer = new TreeMap<>();
                    String fileName = answerText.split("\\^\\^")[1];
                    String storageId = answerText.split("\\^\\^")[0];
                    lQAnswer.put("fileName", fileName);
                    lQAnswer.put("storageId", storageId);
                    lMap.put(a.getTag().toLowerCase(), lQAnswer);
                } else {
                    lMap.put(a.getTag().toLowerCase(), null);
                }
                break;
            case "set": // set
                final List<Map<String, Object>> lVals = new ArrayList<>();
                if (log4j.isDebugEnabled()) {
                    log4j.debug("--- instance id, set: " + a.getQuestionId() + ", context id" + a.getSetContextId());
                }
                // Children are looked up by this instance's id and the set's context, and each is
                // mapped with a null path so it uses its own context; a null result becomes a null
                // value.
                List<Instance> lSets = iMF.getInstances(this.getInstanceId(), a.getSetContextId());
                if (log4j.isDebugEnabled()) {
                    log4j.debug("--- sets: " + lSets);
                }
                if (lSets == null) {
                    lMap.put(a.getTag().toLowerCase(), null);
                } else {
                    for (final Instance i : lSets) {
                        lVals.add(i.getAnswerMap(null, pUserId));
                    }
                    lMap.put(a.getTag().toLowerCase(), lVals);
                }
                break;
            default:
                // Unknown bases fall back to the answer text.
                lMap.put(a.getTag().toLowerCase(), a.getAnswerText());
                break;
            }

        }
        return lMap;
    }

    @Override
    public String toString() {
        return "Instance [instanceId=" + instanceId + ", parentId=" + parentId + ", contextId=" + contextId + ", deleted="
                + deleted + ", orderInParent=" + orderInParent + ", iSubjectId=" + subjectId + ", iStatus=" + status + "]";
    }

    /**
     * A failure creating the processor is wrapped as OperationException; the returned int is
     * whatever saveInstance returns.
     */
    public int save(String username) throws OperationException {
        InstanceProcessor proc;
        try {
            proc = new InstanceProcessor();
        } catch (ModelException e) {
            throw new OperationException(e);
        }
        return proc.saveInstance(this, username);
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer pStatus) {
        status = pStatus;
    }

    /**
     * Fills iNewAnswers from pBody and removes the reserved keys from the caller's map. Every
     * remaining key must match a question field name ignoring case, or a ModelException is thrown.
     * Values are read in two passes, then dirty children and mandatory questions are checked; any
     * failure throws and leaves iNewAnswers and iChilds partly built.
     */
    public void setNewAnswers(Map<String, Object> pBody) throws ModelException {
        String prefix = getPrefix();
        if (prefix == null) {
            prefix = "N0_" + getContext().getDataContextId();
            setPrefix(prefix);
        }
        iNewAnswers = new ArrayList<Answer>();
        List<Question> questions = getContext().getQuestions();
        // Without removing these, the reserved keys would be looked up as questions and fail with
        // "not found".
        pBody.remove("id");
        pBody.remove("parent");
        pBody.remove("_status");
        // first pass: plain values; other bases are skipped here
        for (Map.Entry<String, Object> newAnswer : pBody.entrySet()) {
            Optional<Question> possibleQuestion = questions.stream().filter(q->q.getFieldName().equalsIgnoreCase(newAnswer.getKey())).findFirst();
            if (possibleQuestion.isPresent()) {
                Question question = possibleQuestion.get();
                Answer answer = new Answer();
                answer.setBase(question.getBase());
                answer.setInstance(this);
                answer.setQuestionId(question.getQuestionId());
                // The set context id of each new answer is this instance's own context id.
                answer.setSetContextId(this.getContextId());
                answer.setTag(question.getTag());
                log4j.info("processing answer " + newAnswer);
                if (question.getBase() == null) {
                    if (newAnswer.getValue() == null) {
                        answer.setNewValue(null);
                    } else {
                        answer.setNewValue(newAnswer.getValue().toString());
                    }
                } else {
                    // Plain bases store the value as a string; sel and ssel expect a map with an
                    // "id" and an optional "text", and dates are converted from ISO format.
                    switch (question.getBase()) {
                        case "txt": 
                        case "num":
                        case "largetxt":
                            if (newAnswer.getValue() == null) {
                                answer.setNewValue(null);
                            } else {
                                answer.setNewValue(newAnswer.getValue().toString());
                            }
                            break;
                        case "sel":
                        case "ssel":
                            if (newAnswer.getValue() == null) {
                                answer.setNewValue(null);
                                answer.setNewValueElse(null);
                            } else {
                                if (newAnswer.getValue() instanceof Map) {
                                    Map<String,Object> sel = (Map<String,Object>) newAnswer.getValue();
                                    if (sel.containsKey("id")) {
                                        answer.setNewValue(sel.get("id").toString());
                                        if (sel.containsKey("text")) {
                                            answer.setNewValueElse(sel.get("text").toString());
                                        }
                                    } else {
                                        throw new ModelException("Field " + newAnswer.getKey() + " had no id");
                                    }
                                } else {
                                    throw new ModelException("Field " + newAnswer.getKey() + "is wrong type");
                                }
                            }
                            break;
                        case "date": 
                            if (newAnswer.getValue() == null) {
                                answer.setNewValue(null);
                            } else {
                                answer.setNewValue(DateUtils.convertFromIsoDate(newAnswer.getValue().toString()));
                            }
                            break;
                        // Every other base, msel and set included, adds nothing here; list values
                        // for msel and set are taken by the second pass.
                        default:
                            continue;
                    }
                }
                iNewAnswers.add(answer);
            } else {
                throw new ModelException("Question " + newAnswer.getKey() + " not found");
            }
        }
        // second pass: list values for multi selects and sets
        for (Map.Entry<String, Object> newAnswer : pBody.entrySet()) {
            // Only list values are looked at; a list under a base other than msel or set is
            // rejected as the wrong type.
            if (newAnswer.getValue() instanceof List) {
                Optional<Question> possibleQuestion = questions.stream().filter(q->q.getFieldName().equalsIgnoreCase(newAnswer.getKey())).findFirst();
                if (possibleQuestion.isPresent()) {
                    Question question = possibleQuestion.get();
                    // Each map in the list becomes its own Answer, so [{id 3}, {id 5, text "x"}]
                    // adds two answers for one question.
                    if (question.getBase().equalsIgnoreCase("msel")) {
                        List<Object> newAnswerlist = (List<Object>)newAnswer.getValue();
                        for (Object newAnswerVal : newAnswerlist) {
                            if (newAnswerVal instanceof Map) {
                                Answer answer = new Answer();
                                answer.setBase(question.getBase());
                                answer.setInstance(this);
                                answer.setQuestionId(question.getQuestionId());
                                answer.setSetContextId(this.getContextId());
                                answer.setTag(question.getTag());
                                Map<String,Object> sel = (Map<String,Object>) newAnswerVal;
                                if (sel.containsKey("id")) {
                                    answer.setNewValue(sel.get("id").toString());
                                    if (sel.containsKey("text")) {
                                        answer.setNewValueElse(sel.get("text").toString());
                                    }
                                } else {
                                    throw new ModelException("Field " + newAnswer.getKey() + " had no id");
                                }
                                iNewAnswers.add(answer);
                            } else {
                                throw new ModelException("Field " + newAnswer.getKey() + "is wrong type");
                            }
                        }
                    } else if (question.getBase().equalsIgnoreCase("set")) {
                        List<Object> newAnswerlist = (List<Object>)newAnswer.getValue();
                        // Stored children are added to iChilds so the later dirty check covers
                        // them; any stored child missing from the list makes the call throw.
                        List<Instance> setChilds = iMF.getInstances(getInstanceId(), question.getSetContextId());
                        // With no stored children an empty list is used, so any element carrying
                        // an id cannot match and is reported as not found.
                        if (setChilds == null) {
                            setChilds = new ArrayList<>();
                        } else {
                            iChilds.addAll(setChilds);
                        }
                        for (Object newAnswerVal : newAnswerlist) {
                            if (newAnswerVal instanceof Map) {
                                Map<String,Object> sel = (Map<String,Object>) newAnswerVal;
                                Instance childInstance = null;
                                if (sel.containsKey("id")) {
                                    Optional<Instance> possibleInstance = setChilds.stream().filter(i->{
                                        // The id in the map is cast to Integer, so ids must arrive
                                        // as Integer values; the child must also belong to the
                                        // set's context.
                                        return i.getInstanceId() == (Integer) sel.get("id") && i.getContextId() == question.getSetContextId();
                                    }).findFirst();
                                    if (possibleInstance.isPresent()) {
                                        childInstance = possibleInstance.get();
                                        // The element must repeat the child's stored parent id; a
                                        // missing or different parent is rejected.
                                        if (sel.get("parent") == null || childInstance.getParentId() != (Integer) sel.get("parent")) {
                                            throw new ModelException("instance id " + sel.get("id") + " in field " + newAnswer.getKey() + " has invallid parent");
                                        } else {
                                            String childPrefix = question.getFieldInfo(this) + childInstance.getInstanceId();
                                            childInstance.setPrefix(childPrefix);
                                        }
                                    } else {
                                        throw new ModelException("instance id " + sel.get("id") + " in field " + newAnswer.getKey() + " not found");
                                    }
                                } else {
                                    // A map without an id creates a new child under this instance,
                                    // for example the third child in iChilds with data context 7
                                    // gets the field info followed by ".N3_7".
                                    childInstance = iMF.getNewInstance(question.getSetContextId(), this.getInstanceId());
                                    this.iChilds.add(childInstance);
                                    String childPrefix = question.getFieldInfo(this) + ".N" + this.iChilds.size() + "_" + childInstance.getContext().getDataContextId();
                                    childInstance.setPrefix(childPrefix);
                                }
                                // Marked dirty before recursing so the check below accepts it even
                                // though its own fields are validated afterwards.
                                childInstance.setDirty(true);
                                childInstance.setNewAnswers(sel);
                            } else {
                                throw new ModelException("Field " + newAnswer.getKey() + "is wrong type");
                            }
                        }
                    } else {
                        throw new ModelException("Field " + newAnswer.getKey() + "is wrong type");
                    }
                } else {
                    throw new ModelException("Question " + newAnswer.getKey() + " not found");
                }
            }
        }
        // every child instance must have been part of this update
        Optional<Instance> lNotDirtyInstance = iChilds.stream().filter(i->!i.isDirty()).findFirst();
        if (lNotDirtyInstance.isPresent()) {
            throw new ModelException("Child instance " + lNotDirtyInstance.get().getInstanceId() + "not is update set");
        }
        // Each question with mandatory set to 1 needs a new answer with a non-empty value; only
        // the first answer with that question id is checked.
        List<Question> mandatory = this.getContext().getQuestions().stream().filter(q->q.getMandatory() == 1).collect(Collectors.toList());
        for (Question q : mandatory) {
            Optional<Answer> possibleAnswer = iNewAnswers.stream().filter(a->a.getQuestionId()==q.getQuestionId()).findFirst();
            if (!possibleAnswer.isPresent() || possibleAnswer.get().getNewValue() == null || possibleAnswer.get().getNewValue().isEmpty()) {
                throw new ModelException("Question " + q.getFieldName() + " not found in context " + getContext().getContextId());
            }
        }
    }

    public boolean isDirty() {
        return dirty;
    }

    public void setDirty(boolean pDirty) {
        dirty = pDirty;
    }

    public BigInteger getCount() {
        return count;
    }

    public void setCount(BigInteger pCount) {
        count = pCount;
    }
    
    
}
