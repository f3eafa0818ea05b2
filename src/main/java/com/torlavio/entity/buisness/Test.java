/*
 * Maps a test taken by a student under an instructor within an appointment, with taken and
 * cancelled flags and a cancellation reason; Lombok supplies accessors and value methods.
 */
package com.torlavio.entity.buisness;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.torlavio.entity.user.Instructor;
import com.torlavio.entity.user.Student;

import java.io.Serializable;

import javax.persistence.Cacheable;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;

import lombok.Data;
import lombok.Getter;
import lombok.Setter;

import org.hibernate.annotations.Type;

/**
 * The named query binds test_id and instructor_id, returning no result when the test's instructor
 * differs.
 */
@Entity
@Cacheable(false)
@Data
@NamedQueries(
{@NamedQuery(name="Test.byIdAndInstructor", query="SELECT t from Test t WHERE t.id=(:test_id) AND t.instructor.id=(:instructor_id)")}
)
public class Test implements Serializable
{
	// AUTO lets the persistence provider choose the id strategy; as a primitive long, an unsaved
	// test reads id 0.
	@Id	@GeneratedValue(strategy = GenerationType.AUTO)
	private long id;
	private long actionOrder;
	private long actionLength;
	@ManyToOne
	private Student student;
	@ManyToOne
	@Getter(onMethod = @__({@JsonIgnore}))@Setter(onMethod = @__({@JsonIgnore}))
	private Instructor instructor;
	@Type(type = "boolean")
	private boolean taken;
	@ManyToOne
	@JsonIgnore
	@Getter(onMethod = @__({@JsonIgnore}))@Setter(onMethod = @__({@JsonIgnore}))
	private Appointment appointment;
	@Type(type = "boolean")
	private boolean cancelled;
	private String cancelationReason;
}
