/*
 * Session token entity: a random string, a valid flag, and the owning user on the inverse side of
 * the one-to-one, since the user row holds the link. Named queries find a token by its string,
 * list the users whose token is valid, and mark every token invalid at once.
 */
package com.torlavio.security;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;

import javax.persistence.Cacheable;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToOne;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import org.hibernate.annotations.Type;

/**
 * Session token of a {@link TorlaVioUser}.
 */
@Entity
@Cacheable(false)
@Data
@NamedQueries({
    // Token.invalidateSessions is a bulk update, which bypasses the persistence context: tokens
    // already loaded keep valid=true until they are read again.
    @NamedQuery(name = "Token.find", query = "SELECT t FROM Token t WHERE t.token=(:token)"),
    @NamedQuery(name = "Token.activeUsers", query = "SELECT u FROM TorlaVioUser u WHERE u.token.valid = true"),
    @NamedQuery(name = "Token.invalidateSessions", query = "UPDATE Token t SET t.valid = false")
})
public class Token implements Serializable {
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private long id;
    // The string a client presents; TorlaVioUser.generateNewToken sets it to 64 random letters and
    // digits.
    private String token;
    @Type(type = "boolean")
    private boolean valid;
    // The owner lists the token back, so this is left out of toString, hashCode and JSON.
    @OneToOne(mappedBy = "token")
    @ToString.Exclude
    @EqualsAndHashCode.Exclude
    @JsonIgnore
    private TorlaVioUser torlaVioUser;
}
