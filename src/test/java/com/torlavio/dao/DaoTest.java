/*
 * Base class of the DAO tests. It starts the test SMTP server, so that the signup mails can be
 * received, and empties every table of the PUBLIC schema before each test. It also offers helpers
 * that build users, create student and instructor accounts, and assert the HTTP status of a thrown
 * WebApplicationException.
 */
package com.torlavio.dao;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.icegreen.greenmail.junit5.GreenMailExtension;
import com.icegreen.greenmail.util.ServerSetupTest;
import com.torlavio.security.TorlaVioUser;

import java.util.List;

import javax.persistence.EntityManager;
import javax.ws.rs.WebApplicationException;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.extension.RegisterExtension;
import org.junit.jupiter.api.function.Executable;

/**
 * Base of the DAO tests: the tests' own SMTP server, and an empty database before each test.
 */
abstract class DaoTest {

    @RegisterExtension
    static final GreenMailExtension MAIL = new GreenMailExtension(ServerSetupTest.SMTP);

    /**
     * An entity manager of the persistence unit, as the DAOs get it.
     */
    static EntityManager em() {
        // An anonymous subclass of the abstract Dao is used only to reach its protected entity
        // manager, which comes from the same factory the DAOs use.
        return new Dao() { }.em;
    }

    @BeforeEach
    void emptyDatabase() {
        final EntityManager em = em();
        em.getTransaction().begin();
        // With integrity checks off, tables linked by foreign keys can be truncated in any order.
        em.createNativeQuery("SET REFERENTIAL_INTEGRITY FALSE").executeUpdate();
        final List<?> tables = em.createNativeQuery("SELECT TABLE_NAME FROM INFORMATION_SCHEMA.TABLES WHERE TABLE_SCHEMA = 'PUBLIC'").getResultList();
        for (Object table : tables) {
            // The name is quoted so its stored case is kept.
            em.createNativeQuery("TRUNCATE TABLE \"" + table + "\"").executeUpdate();
        }
        // Turned back on before the commit, so the test's own inserts are checked again.
        em.createNativeQuery("SET REFERENTIAL_INTEGRITY TRUE").executeUpdate();
        em.getTransaction().commit();
    }

    static TorlaVioUser user(String nationalId) {
        final TorlaVioUser user = new TorlaVioUser();
        user.setNationalId(nationalId);
        user.setEmail(nationalId + "@example.com");
        return user;
    }

    static TorlaVioUser student(String nationalId) {
        return new TorlaVioUserDao().createStudentAccount(user(nationalId));
    }

    static TorlaVioUser instructor(String nationalId) {
        return new TorlaVioUserDao().createInstructorAccount(user(nationalId));
    }

    static void assertStatus(int status, Executable call) {
        // The call must throw WebApplicationException, and the status of its response must equal
        // status, for example 404.
        assertEquals(status, assertThrows(WebApplicationException.class, call).getResponse().getStatus());
    }
}
