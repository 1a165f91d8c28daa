/*
 * Runs an operation as a result set and maps its rows onto objects of the type that a subclass
 * names as its type argument, as in PersonList extends ListGeneric<Person>.
 */
package nl.veltetra.xam.engine.dataset.jdbc;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.sql.ResultSet;
import java.util.List;

import nl.veltetra.xam.base.util.ResultSetMapper;
import nl.veltetra.xam.engine.Operation;
import nl.veltetra.xam.engine.OperationException;

public abstract class ListGeneric<E> {
	Operation iOperation = null;

	public ListGeneric(Operation pOperation) throws OperationException {
		iOperation = pOperation;
	}

	public List<E> execute() {
		try {
			ResultSet lRes = iOperation.executeAsResultset();
			ResultSetMapper<E> lMapper = new ResultSetMapper<E>();

			List<E> pojoList = lMapper.mapRersultSetToObject(lRes,
					getManagedClass());

			return pojoList;

		} catch (OperationException e) {
			// Failures are printed rather than thrown, so execute returns null and callers must
			// check for it.
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Returns the class given as type argument by the subclass
	 */
	public Class<E> getManagedClass() {
		// Reads the direct superclass, so the subclass must extend ListGeneric with a concrete
		// class argument. A raw or type-variable argument makes a cast fail.
		ParameterizedType superclass = (ParameterizedType) getClass()
				.getGenericSuperclass();
		Type[] actualTypeArguments = superclass.getActualTypeArguments();
		Type type = actualTypeArguments[0];
		return (Class) type;
	}
}
