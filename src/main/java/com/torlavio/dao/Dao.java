package com.torlavio.dao;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.EntityTransaction;
import javax.persistence.NoResultException;
import javax.persistence.Persistence;
import javax.persistence.TypedQuery;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Response;

/**
 * Base of the data access objects: each one gets its own {@link EntityManager} from the shared
 * factory of the persistence unit, so a caller makes a new DAO per request.
 */
public abstract class Dao {

    /**
     * Factory of the persistence unit, shared by all DAOs.
     */
    private static final EntityManagerFactory EMF = Persistence
        .createEntityManagerFactory("torlavio");

    /**
     * Entity manager of this DAO.
     */
    protected final EntityManager em = EMF.createEntityManager();

    /**
     * Run a query for one row in its own transaction.
     * @param query the query.
     * @return the row; none gives NOT_FOUND.
     */
    protected <T> T findSingle(TypedQuery<T> query) {
        final EntityTransaction t = em.getTransaction();
        t.begin();
        try {
            return query.getSingleResult();
        } catch (NoResultException ex) {
            throw new WebApplicationException(Response.Status.NOT_FOUND);
        } finally {
            t.commit();
        }
    }

    /**
     * Run a query for a list of rows in its own transaction.
     * @param query the query.
     * @return the rows.
     */
    protected <T> List<T> findList(TypedQuery<T> query) {
        final EntityTransaction t = em.getTransaction();
        t.begin();
        try {
            return query.getResultList();
        } finally {
            t.commit();
        }
    }
}
