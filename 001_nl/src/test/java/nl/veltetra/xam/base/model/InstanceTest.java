/*
 * Reads the OrgFixture organisation back as an answer map by path and compares its text form with
 * an expected string. The rule inserts instance 90001 and its two contacts before each test and
 * removes them after it. The path picks both the instance and which questions appear.
 */
package nl.veltetra.xam.base.model;

import static org.junit.Assert.assertEquals;

import nl.veltetra.xam.base.BlobFactory;
import nl.veltetra.xam.base.ModelFactory;

import org.junit.Rule;
import org.junit.Test;

public class InstanceTest {

    @Rule
    public OrgFixture iOrg = new OrgFixture();

    private static String answerMap(String pXamPath) throws Exception {
        // The same path both loads the instance and selects the question set: /org gives all the
        // questions, while /org_overview gives only that view's questions.
        return new ModelFactory().getInstance(pXamPath).getAnswerMap(pXamPath, 1).toString();
    }

    /** Keyed by tag or q_id; set children nested, msel as a list. */
    @Test
    public void answerMapHoldsEveryBase() throws Exception {
        // The fixture has no long-text answer, so this test inserts one encoded by
        // BlobFactory.setText. OrgFixture's DROP removes it afterwards because it deletes every
        // answer of 90001.
        OrgFixture.run("insert into xam_intake_answer_actual (instance_id, question_id, context_id, tag_id, answer_text) values (90001, 7, 1, 7, '"
                + BlobFactory.setText("Long notes", "notes") + "')");
        assertEquals("{_status=0, contacts=[{_status=0, contact_name=Zoe, email=zoe@x, id=90002, parent=90001},"
                + " {_status=0, contact_name=Adam, email=null, id=90003, parent=90001}], employees=7, founded=2001-02-03,"
                + " id=90001, logo={fileName=f.pdf, storageId=5}, manager={id=1, text=admin}, name=Fixture Org, notes=Long notes,"
                + " parent=0, q_10=ORG-9, sectors=[{id=5, text=industry}, {id=7, text=other}], size={id=3, text=large}}",
                answerMap("/org/90001"));
    }

    @Test
    public void viewPathGivesQuestionsOfView() throws Exception {
        // The view omits contacts and most answers, but _status, id and parent still appear.
        assertEquals("{_status=0, employees=7, id=90001, name=Fixture Org, parent=0, size={id=3, text=large}}",
                answerMap("/org_overview/90001"));
    }
}
