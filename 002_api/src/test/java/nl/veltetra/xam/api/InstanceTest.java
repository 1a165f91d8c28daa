package nl.veltetra.xam.api;

import static org.junit.Assert.assertEquals;

import java.sql.Connection;

import nl.veltetra.xam.base.ModelFactory;
import nl.knowledgeplaza.util.JdbcUtil;
import nl.knowledgeplaza.util.pool.JdbcConnectionPool;
import nl.knowledgeplaza.util.pool.JdbcConnectionPoolFactory;

import org.junit.Test;

/**
 * Import through create, addAnswer and process into context org of the sample data, read back
 * through the engine's model.
 */
public class InstanceTest {

	private static Instance orgImport() throws Exception {
		Instance lInstance = new Instance();
		lInstance.setContext(new Context(1));
		lInstance.setFillingSubject(1);
		return lInstance;
	}

	private static String answerMap(int pId) throws Exception {
		return new ModelFactory().getInstance(pId).getAnswerMap(null, 1).toString().replaceAll("=" + pId + "\\b", "=I");
	}

	/** Each question type maps its value: open, number, date, file as given, the selections to their ids. */
	@Test
	public void importsIntoCreatedInstance() throws Exception {
		Instance lNew = orgImport();
		lNew.create();
		lNew.addAnswer(1, "Imported Org");
		lNew.addAnswer(2, "42");
		lNew.addAnswer(3, "03-02-2001");
		lNew.addAnswer(4, "JAN");
		lNew.addAnswer(5, "3");
		lNew.addAnswer(6, "industry");
		lNew.addAnswer(8, "7^^logo.png");
		lNew.process();
		assertEquals("{_status=0, contacts=null, employees=42, founded=2001-02-03, id=I, logo={fileName=logo.png, storageId=7},"
				+ " manager={id=2, text=jan}, name=Imported Org, notes=null, parent=0, q_10=null, sectors=[{id=5, text=industry}],"
				+ " size={id=3, text=large}}", answerMap(lNew.getInstanceId()));
	}

	/** Only the questions imported change; a label that is not an option clears the answer. */
	@Test
	public void importsIntoStoredInstance() throws Exception {
		Instance lNew = orgImport();
		lNew.create();
		lNew.addAnswer(1, "Before");
		lNew.addAnswer(2, "5");
		lNew.addAnswer(4, "jan");
		lNew.addAnswer(6, "trade");
		lNew.process();

		Instance lStored = orgImport();
		lStored.setInstanceId(lNew.getInstanceId());
		assertEquals(lNew.getSubjectId(), lStored.getSubjectId());
		lStored.addAnswer(1, "After");
		lStored.addAnswer(4, "piet");
		lStored.addAnswer(6, "other");
		lStored.process();
		assertEquals("{_status=0, contacts=null, employees=5, founded=null, id=I, logo=null, manager=null, name=After, notes=null,"
				+ " parent=0, q_10=null, sectors=[{id=7, text=other}], size=null}", answerMap(lNew.getInstanceId()));
	}

	/** Without an instance id the answers make a new top-level instance. */
	@Test
	public void importsWithoutInstance() throws Exception {
		String lName = "Unnumbered " + System.nanoTime();
		Instance lImport = orgImport();
		lImport.addAnswer(1, lName);
		lImport.process();
		JdbcConnectionPool lPool = JdbcConnectionPoolFactory.getConnectionPool("xam");
		Connection lConnection = lPool.borrowConnection();
		int lId;
		try {
			lId = JdbcUtil.queryAsMap(lConnection, "select instance_id from xam_intake_answer_actual where answer_text = ?",
					new Object[] { lName }).getInt("instance_id");
		} finally {
			lPool.returnConnection(lConnection);
		}
		assertEquals("{_status=0, contacts=null, employees=null, founded=null, id=I, logo=null, manager=null, name=" + lName
				+ ", notes=null, parent=0, q_10=null, sectors=null, size=null}", answerMap(lId));
	}
}
