/*
 * Operation variant whose execute returns a typed result list.
 */
package nl.veltetra.xam.engine;

import java.util.List;

public interface OperationGeneric<E> extends Operation
{
	List<E> execute();
}
