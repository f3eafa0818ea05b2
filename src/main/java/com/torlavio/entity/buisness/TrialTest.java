/*
 * Database entity for one trial test that links a student, an instructor and an appointment, with
 * order and length values and taken or cancelled flags. Lombok's @Data generates the other
 * accessors, equals, hashCode and toString. The hand-written instructor and appointment accessors
 * carry @JsonIgnore, so Jackson leaves both out of JSON.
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
import org.hibernate.annotations.Type;

@Entity
@Cacheable(false)
@NamedQueries({
        // Returns the test only when it belongs to the given instructor, so an id owned by another
        // instructor yields no row.
        @NamedQuery(name = "TrialTest.byIdAndInstructor",
                query = "SELECT tt from TrialTest tt WHERE tt.id=(:trial_test_id) " +
                        "AND tt.instructor.id=(:instructor_id)")
})
@Data
public class TrialTest implements Serializable {

    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private long id;


    private long actionOrder;
    private long actionLength;

    @ManyToOne
    private Student student;

    @ManyToOne
    private Instructor instructor;

    @ManyToOne
    @JsonIgnore
    private Appointment appointment;

    // Both flags are mapped through Hibernate's boolean type and default to false on a new object.
    @Type(type = "boolean")
    private boolean taken;
    @Type(type = "boolean")
    private boolean cancelled;

    private String cancelationReason;

    @JsonIgnore
    public Instructor getInstructor() {
        return instructor;
    }

    @JsonIgnore
    public void setInstructor(Instructor instructor) {
        this.instructor = instructor;
    }

    @JsonIgnore
    public Appointment getAppointment() {
        return appointment;
    }

    @JsonIgnore
    public void setAppointment(Appointment appointment) {
        this.appointment = appointment;
    }
}
