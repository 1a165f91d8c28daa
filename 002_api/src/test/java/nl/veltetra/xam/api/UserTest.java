package nl.veltetra.xam.api;

import static org.junit.Assert.*;

import org.junit.Test;

/**
 * User on the sample logins: admin has role admin.
 */
public class UserTest {

	@Test
	public void testRole() throws Exception {
		assertEquals("admin", new User("admin").getRole());
		assertNull(new User("nobody").getRole());
	}
}
