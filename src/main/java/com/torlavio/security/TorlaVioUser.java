package com.torlavio.security;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.torlavio.entity.user.Instructor;
import com.torlavio.entity.user.Student;
import com.torlavio.utils.Random;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Cacheable;
import javax.persistence.CascadeType;
import javax.persistence.ElementCollection;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToOne;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * A user of the system: a student, an instructor or a system administrator.
 */
@Entity
@Cacheable(false)
@Data
@NamedQueries({
    @NamedQuery(name = "TorlaVioUser.login", query = "SELECT u FROM TorlaVioUser u WHERE u.nationalId=(:nationalId) AND u.password=(:password)"),
    @NamedQuery(name = "TorlaVioUser.getByNationalId", query = "SELECT u FROM TorlaVioUser u WHERE u.nationalId=(:nationalId)"),
    @NamedQuery(name = "TorlaVioUser.byId", query = "SELECT u FROM TorlaVioUser u WHERE u.id=(:user_id)"),
    @NamedQuery(name = "TorlaVioUser.listByRole", query = "SELECT u FROM TorlaVioUser u JOIN u.roles r WHERE r=(:role)")
})
public class TorlaVioUser implements Serializable {

    /**
     * Length of a generated session token.
     */
    private static final int TOKEN_LENGTH = 64;

    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private long id;
    private String nationalId;
    private String password;
    private String email;
    @ElementCollection(fetch = FetchType.EAGER)
    @Enumerated(EnumType.STRING)
    private Set<Role> roles = new HashSet<>();
    /**
     * The session token, saved together with the user.
     */
    @OneToOne(cascade = CascadeType.ALL)
    private Token token;
    // Back-references, left out of toString, hashCode and JSON so they do not recurse.
    @OneToOne(mappedBy = "torlaVioUser")
    @ToString.Exclude
    @EqualsAndHashCode.Exclude
    @JsonIgnore
    private Student student;
    @OneToOne(mappedBy = "torlaVioUser")
    @ToString.Exclude
    @EqualsAndHashCode.Exclude
    @JsonIgnore
    private Instructor instructor;

    public void addRole(Role role) {
        roles.add(role);
    }

    public boolean hasRole(Role role) {
        return roles.contains(role);
    }

    /**
     * Start a new session: the token takes a new random value and becomes valid.
     * @return the user's {@link Token}.
     */
    public Token generateNewToken() {
        if (token == null) {
            token = new Token();
            token.setTorlaVioUser(this);
        }
        token.setToken(Random.randomToken(TOKEN_LENGTH));
        token.setValid(true);
        return token;
    }

    /**
     * End the user's session.
     */
    public void invalidateSession() {
        if (token != null) {
            token.setValid(false);
        }
    }
}
