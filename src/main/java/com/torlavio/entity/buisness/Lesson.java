/*
 * Maps a lesson booked for a student with an instructor inside an appointment, tracking whether it
 * was taken or cancelled and why; Lombok supplies accessors and value methods.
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
 * Second-level caching is off; the named query matches lesson_id and instructor_id together, so
 * lookups are scoped to the owning instructor.
 */
@Entity
@Cacheable(false)
@Data
@NamedQueries(
{@NamedQuery(name="Lesson.byIdAndInstructor", query="SELECT l from Lesson l WHERE l.id=(:lesson_id) AND l.instructor.id=(:instructor_id)")}
)
public class Lesson implements Serializable
{
	@Id	@GeneratedValue(strategy = GenerationType.AUTO)
	private long id;
	private long actionOrder;
	private long actionLength;
	// Unlike instructor and appointment, the student has no JsonIgnore and is serialized with the
	// lesson.
	@ManyToOne
	private Student student;
	@ManyToOne
	@Getter(onMethod = @__({@JsonIgnore}))@Setter(onMethod = @__({@JsonIgnore}))
	private Instructor instructor;
	@ManyToOne
	@JsonIgnore
	@Getter(onMethod = @__({@JsonIgnore}))@Setter(onMethod = @__({@JsonIgnore}))
	private Appointment appointment;
	@Type(type = "boolean")
	private boolean cancelled;
	@Type(type = "boolean")
	private boolean taken;
	private String cancelationReason;
}
