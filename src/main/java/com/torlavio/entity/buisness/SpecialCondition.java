/*
 * Maps a special condition attached to an appointment and an instructor, with notes and a
 * cancellation flag and reason; unlike lessons and tests it has no student.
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

@Entity
@Cacheable(false)
@Data
@NamedQueries(
{@NamedQuery(name="SpecialCondition.byIdAndInstructor", query="SELECT sc from SpecialCondition sc WHERE sc.id=(:special_condition_id) AND sc.instructor.id=(:instructor_id)")}
)
public class SpecialCondition implements Serializable
{
	@Id	@GeneratedValue(strategy = GenerationType.AUTO)
	private long id;
	private long actionOrder;
	private long actionLength;
	// Lob stores notes as a large object column, so their length isn't bound by the default string
	// column size.
	@Lob
	private String notes;
	// Appointment is hidden from JSON both on the field and on its Lombok accessors.
	@ManyToOne
	@JsonIgnore
	@Getter(onMethod = @__({@JsonIgnore}))@Setter(onMethod = @__({@JsonIgnore}))
	private Appointment appointment;
	@Type(type = "boolean")
	private boolean cancelled;
	@ManyToOne
	@Getter(onMethod = @__({@JsonIgnore}))@Setter(onMethod = @__({@JsonIgnore}))
	private Instructor instructor;
	private String cancelationReason;
}
