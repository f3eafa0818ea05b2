/*
 * JPA entity holding nothing but a provider-generated key, and marked not cacheable in the shared
 * cache.
 */
package com.torlavio.entity.buisness;

import java.io.Serializable;

import javax.persistence.Cacheable;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

import lombok.Data;

@Entity
@Cacheable(false)
@Data
public class WorkDay implements Serializable {
    /**
     * Until persist assigns it, the key is 0, the same in every new instance, so the Lombok equals
     * treats new instances as equal.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private long id;
}
