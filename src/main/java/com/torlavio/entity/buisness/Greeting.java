/*
 * Maps a greeting row linked to one instructor and one appointment, holding notes and a
 * cancellation flag with its reason; Lombok supplies accessors and value methods.
 */
package com.torlavio.entity.buisness;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.torlavio.entity.user.Instructor;

import java.io.Serializable;

import javax.persistence.Cacheable;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;

import lombok.Data;
import lombok.Getter;
import lombok.Setter;

import org.hibernate.annotations.Type;

/**
 * Kept out of the second-level cache; the named query needs greeting_id and instructor_id bound
 * and returns nothing when the greeting belongs to another instructor.
 */
@Entity
@Cacheable(false)
@Data
@NamedQueries(
{@NamedQuery(name="Greeting.byIdAndInstructor", query="SELECT g from Greeting g WHERE g.id=(:greeting_id) and g.instructor.id=(:instructor_id)")}
)
public class Greeting implements Serializable
{
	@Id	@GeneratedValue(strategy = GenerationType.AUTO)
	private long id;
	private long actionOrder;
	private long actionLength;
	// Accessors carry JsonIgnore, so the instructor is left out of JSON output and ignored on
	// input.
	@ManyToOne
	@Getter(onMethod = @__({@JsonIgnore}))@Setter(onMethod = @__({@JsonIgnore}))
	private Instructor instructor;
	@Lob
	private String notes;
	@ManyToOne
	@JsonIgnore
	@Getter(onMethod = @__({@JsonIgnore}))@Setter(onMethod = @__({@JsonIgnore}))
	private Appointment appointment;
	@Type(type = "boolean")
	private boolean cancelled;
	private String cancelationReason;
}
