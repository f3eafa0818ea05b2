package com.torlavio.dao;

import com.torlavio.entity.user.Instructor;
import com.torlavio.entity.user.Student;
import com.torlavio.security.TorlaVioUser;
import com.torlavio.security.Role;
import com.torlavio.security.Token;
import com.torlavio.utils.Random;
import com.torlavio.utils.SignUpEmail;

import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Logger;

import javax.mail.MessagingException;
import javax.mail.Transport;
import javax.persistence.EntityTransaction;
import javax.persistence.NoResultException;
import javax.persistence.TypedQuery;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Response;

/**
 * Data access object to perform system user related operations.
 */
public class TorlaVioUserDao extends Dao {

    /**
     * Executor service for running send signup email operations.
     */
    private static final ExecutorService EXECUTOR_SERVICE = Executors
        .newFixedThreadPool(2);

    /**
     * Logger for logging messages.
     */
    private static final Logger LOG = Logger.getLogger(TorlaVioUserDao.class
        .getName());

    /**
     * Get the user corresponding to the passed in {@link Token}.
     *
     * @param token
     *     the {@link Token} to search for.
     *
     * @return the {@link TorlaVioUser} corresponding to the token.
     */
    public TorlaVioUser getUserByToken(String token) {
        EntityTransaction transaction = em.getTransaction();
        transaction.begin();
        try {
            TypedQuery<Token> query = em.createNamedQuery("Token.find",
                Token.class);
            query.setParameter("token", token);
            final Token foundToken = query.getSingleResult();
            if (foundToken.isValid()) {
                return foundToken.getTorlaVioUser();
            }
            throw new WebApplicationException(
                Response.Status.UNAUTHORIZED);
        } catch (NoResultException ex) {
            throw new WebApplicationException(
                Response.Status.UNAUTHORIZED);
        } finally {
            transaction.commit();
        }
    }

    /**
     * List all instructors.
     * @return a list of instructors.
     */
    public List<TorlaVioUser> listInstructors() {
        EntityTransaction t = em.getTransaction();
        t.begin();
        try {
            final List<TorlaVioUser> resultList = em.createNamedQuery("TorlaVioUser.listByRole", TorlaVioUser.class).setParameter("role", Role.ROLE_TEACHER).getResultList();
            if (resultList.isEmpty()) {
                throw new WebApplicationException(Response.Status.NOT_FOUND);
            }
            return resultList;
        } finally {
            t.commit();
        }
    }

    /**
     * Change a user's password.
     * @param token A user's token.
     * @param password A new password.
     */
    public void changePassword(String token, String password) {
        if (password.length() > 7) {
            final EntityTransaction transaction = em.getTransaction();
            transaction.begin();
            try {
                final TypedQuery<Token> query = em.createNamedQuery("Token.find", Token.class);
                query.setParameter("token", token);
                final Token foundToken = query.getSingleResult();
                if (!foundToken.isValid()) {
                    throw new WebApplicationException(Response.Status.UNAUTHORIZED);
                }
                foundToken.getTorlaVioUser().setPassword(password);
            } catch (NoResultException ex) {
                throw new WebApplicationException(
                        Response.Status.UNAUTHORIZED);
            } finally {
                transaction.commit();
            }
        } else {
            throw new WebApplicationException(Response.Status.BAD_REQUEST);
        }
    }

    /**
     * Authenticate a {@link TorlaVioUser}.
     * @param torlaVioUser A user.
     * @return A newly allocated security {@link Token}.
     */
    public Token authenticate(TorlaVioUser torlaVioUser) {
        EntityTransaction t = em.getTransaction();
        t.begin();
        try {
            TypedQuery<TorlaVioUser> query = em.createNamedQuery("TorlaVioUser.login", TorlaVioUser.class);
            query.setParameter("nationalId", torlaVioUser.getNationalId());
            query.setParameter("password", torlaVioUser.getPassword());
            TorlaVioUser foundUser = query.getSingleResult();
            em.persist(foundUser.generateNewToken());
            return foundUser.getToken();
        } catch (NoResultException ex) {
            throw new WebApplicationException(Response.Status.UNAUTHORIZED);
        } finally {
            t.commit();
        }
    }

    /**
     * Login a system user, creating it if it does not exist yet.
     * @param torlaVioUser A system user.
     * @return The system user with a newly generated token.
     */
    public TorlaVioUser systemLogin(TorlaVioUser torlaVioUser) {
        final EntityTransaction transaction = em.getTransaction();
        transaction.begin();
        TorlaVioUser foundUser;
        try {
            try {
                final TypedQuery<TorlaVioUser> userNamedQuery = em
                    .createNamedQuery("TorlaVioUser.getByNationalId",
                        TorlaVioUser.class);
                userNamedQuery.setParameter("nationalId", torlaVioUser
                    .getNationalId());
                foundUser = userNamedQuery.getSingleResult();
            } catch (NoResultException ex) {
                foundUser = new TorlaVioUser();
                foundUser.setNationalId("system");
                foundUser.setPassword(Random.randomToken(100));
                foundUser.addRole(Role.ROLE_SYSADMIN);
                em.persist(foundUser);
            }
            foundUser.generateNewToken();
        } finally {
            transaction.commit();
        }
        return foundUser;
    }

    /**
     * Update a user's password and roles.
     * @param torlaVioUser The user to update.
     */
    public void updateTorlaVioUser(TorlaVioUser torlaVioUser) {
        final EntityTransaction transaction = em.getTransaction();
        transaction.begin();
        try {
            final TorlaVioUser foundUser = em.createNamedQuery("TorlaVioUser.byId", TorlaVioUser.class).
                    setParameter("user_id", torlaVioUser.getId()).
                    getSingleResult();
            if (torlaVioUser.getPassword() != null) {
                foundUser.setPassword(torlaVioUser.getPassword());
            }
            if (torlaVioUser.getRoles() != null && !torlaVioUser.getRoles().isEmpty()) {
                foundUser.setRoles(torlaVioUser.getRoles());
            }
        } catch (NoResultException ex) {
            throw new WebApplicationException(Response.Status.NOT_FOUND);
        } finally {
            transaction.commit();
        }
    }

    /**
     * Get all active users.
     * @return All active users.
     */
    public List<TorlaVioUser> getActiveUsers() {
        final EntityTransaction transaction = em.getTransaction();
        transaction.begin();
        try {
            return em.createNamedQuery("Token.activeUsers", TorlaVioUser.class).getResultList();
        } finally {
            transaction.commit();
        }
    }

    /**
     * Invalidate all user sessions.
     */
    public void invalidateSessions() {
        final EntityTransaction transaction = em.getTransaction();
        transaction.begin();
        try {
            em.createNamedQuery("Token.invalidateSessions").executeUpdate();
        } finally {
            transaction.commit();
        }
    }

    /**
     * Invalidate the session of a single user.
     * @param userId The id of the user to invalidate.
     */
    public void invalidateUserSesssion(long userId) {
        final EntityTransaction transaction = em.getTransaction();
        transaction.begin();
        try {
            em.createNamedQuery("TorlaVioUser.byId", TorlaVioUser.class).setParameter("user_id", userId).getSingleResult().invalidateSession();
        } catch (NoResultException ex) {
            throw new WebApplicationException(Response.Status.NOT_FOUND);
        } finally {
            transaction.commit();
        }
    }

    /**
     * Retrieve a user using their ID.
     * @param userId The user's ID
     * @return the user.
     */
    public TorlaVioUser getUserById(long userId) {
        final EntityTransaction transaction = em.getTransaction();
        transaction.begin();
        try {
            return em.createNamedQuery("TorlaVioUser.byId", TorlaVioUser.class).setParameter("user_id", userId).getSingleResult();
        } finally {
            transaction.commit();
        }
    }

    /**
     * Allow a privileged user to create a {@link TorlaVioUser}.
     * @param torlaVioUser New {@link TorlaVioUser}.
     * @return {@link TorlaVioUser} that was created.
     */
    public TorlaVioUser createTorlaVioUser(TorlaVioUser torlaVioUser) {
        final EntityTransaction transaction = em.getTransaction();
        transaction.begin();
        try {
            if (torlaVioUser.hasRole(Role.ROLE_SYSADMIN)) {
                throw new WebApplicationException(
                    Response.Status.UNAUTHORIZED);
            }
            em.persist(torlaVioUser);
            return torlaVioUser;
        } finally {
            transaction.commit();
        }
    }

    /**
     * Create a student account.
     * @param user The student user to be created.
     * @return The created {@link TorlaVioUser}.
     */
    public TorlaVioUser createStudentAccount(TorlaVioUser user) {
        EntityTransaction t = em.getTransaction();
        t.begin();
        try {
            final Student student= new Student();
            user.setRoles(new HashSet<>());
            user.addRole(Role.ROLE_STUDENT);
            user.setPassword(Random.randomToken(10));
            em.persist(user);
            student.setTorlaVioUser(user);
            em.persist(student);
            user.setStudent(student);
            t.commit();
            EXECUTOR_SERVICE.submit(new SendSignupEmailRunnable(user));
            return user;
        } finally {
            if (t.isActive()) {
                t.rollback();
            }
        }
    }

    /**
     * Create an instructor account.
     * @param user The instructor user to be created.
     * @return The created {@link TorlaVioUser}.
     */
    public TorlaVioUser createInstructorAccount(TorlaVioUser user) {
        EntityTransaction t = em.getTransaction();
        t.begin();
        try {
            user.setRoles(new HashSet<>());
            user.addRole(Role.ROLE_TEACHER);
            user.setPassword(Random.randomToken(10));
            em.persist(user);
            final Instructor instructor = new Instructor();
            instructor.setTorlaVioUser(user);
            em.persist(instructor);
            user.setInstructor(instructor);
            t.commit();
            EXECUTOR_SERVICE.submit(new SendSignupEmailRunnable(user));
            return user;
        } finally {
            if (t.isActive()) {
                t.rollback();
            }
        }
    }

    /**
     * Get a list of instructors.
     * @return The instructors.
     */
    public List<TorlaVioUser> getInstructors() {
        return listInstructors();
    }

    private class SendSignupEmailRunnable implements Runnable {

        private final TorlaVioUser user;

        SendSignupEmailRunnable(TorlaVioUser user) {
            this.user = user;
        }

        @Override
        public void run() {
            try {
                Transport.send(new SignUpEmail(user).getMimeMessage());
            } catch (MessagingException ex) {
                LOG.severe(ex.getMessage());
            }
        }
    }

}
