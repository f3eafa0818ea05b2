package com.torlavio.entity.buisness;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.torlavio.entity.user.Instructor;
import com.torlavio.entity.user.Student;

import java.io.Serializable;
import java.sql.Time;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.Cacheable;
import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import lombok.Data;

import org.hibernate.annotations.Type;

/**
 * Entity to represent appointments.
 */
@Entity
@Data
@Cacheable(false)  
@NamedQueries({
    @NamedQuery(name = "Appointment.byIdAndInstructor", query = "SELECT a FROM Appointment a WHERE a.id=(:appointment_id) AND a.instructor.id=(:instructor_id)"),
    @NamedQuery(name = "Appointment.findConflictsByInstructor", query = "SELECT  a FROM Appointment a WHERE a.appointmentdate = (:date)  AND a.instructor.id=(:instructor_id) AND  a.beginingTime >= (:start_time) AND a.beginingTime>=(:end_time) OR a.endingTime>(:start_time) AND a.endingTime<(:end_time)"),
    @NamedQuery(name = "Appointment.byStudent", query = "SELECT a FROM Appointment a JOIN a.students s WHERE s.id=(:student_id)"),
    @NamedQuery(name = "Appointment.upcomingByStudent", query = "SELECT a FROM Appointment a JOIN a.students s WHERE s.id=(:student_id) AND a.appointmentdate >= (:date)")
})
public class Appointment implements Serializable {

    /**
     * ID of the appointment.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private long id;

    /**
     * Number of actions for the appointment.
     */
    private long numberOfActions;

    /**
     * {@link Instructor} for the appointment.
     */
    @ManyToOne
    private Instructor instructor;

    /**
     * Date of the appointment.
     */
    @Temporal(TemporalType.DATE)
    private Date appointmentdate;

    /**
     * Begin time for the appointment.
     */
    @Basic
    private Time beginingTime;

    /**
     * Ending time for the appointment.
     */
    @Basic
    private Time endingTime;

    /**
     * Total length in minutes for the appointment.
     */
    private long totalLength;

    /**
     * Total action lengths.
     */
    private long actionLengths;

    /**
     * Students involved in the appointment; a student takes part in many appointments.
     */
    @ManyToMany(cascade = CascadeType.PERSIST)
    @JsonIgnore
    private List<Student> students;

    /**
     * Whether or not the appointment was cancelled.
     */
    @Type(type = "boolean")
    private boolean cancelled;

    /**
     * Reason for cancellation (if any) of the appointment.
     */
    private String cancelationReason;

    /**
     * {@link Lesson}s that occurred in this {@link Appointment}.
     */
    @OneToMany(cascade = CascadeType.PERSIST)
    @JsonIgnore
    private List<Lesson> lessons;

    /**
     * {@link TrialTest}s that occurred in this {@link Appointment}.
     */
    @OneToMany(cascade = CascadeType.PERSIST)
    @JsonIgnore
    private List<TrialTest> trialTests;

    /**
     * {@link Greeting}s that occurred in this {@link Appointment}.
     */
    @OneToMany(cascade = CascadeType.PERSIST)
    @JsonIgnore
    private List<Greeting> greetings;

    /**
     * {@link Test}s that occurred in this {@link Appointment}.
     */
    @OneToMany(cascade = CascadeType.PERSIST)
    @JsonIgnore
    private List<Test> tests;

    /**
     * {@link SpecialCondition}s that occurred in this {@link Appointment}.
     */
    @OneToMany(cascade = CascadeType.PERSIST)
    @JsonIgnore
    private List<SpecialCondition> specialConditions;

    /**
     * Calculate the total length from the begin and end time given.
     */
    public void calculateTotalLength() {
        // java.sql.Time does not support toInstant(), so use the millisecond values
        totalLength = (endingTime.getTime() - beginingTime.getTime()) / 60000;
    }

    public boolean hasTime(long neededTime) {
        return (totalLength - (this.actionLengths + neededTime)) > 0;
    }

    public void subtractTime(long subtractedTime) {
        this.actionLengths = this.actionLengths - subtractedTime;
    }

    /**
     * @return Students involved in the appointment.
     */
    @JsonProperty
    public List<Student> getStudents() {
        return students;
    }

    /**
     * Set students involved in the appointment.
     *
     * @param students students
     */
    @JsonIgnore
    public void setStudents(List<Student> students) {
        this.students = students;
    }

    /**
     * @return {@link Lesson}s that occurred in this {@link Appointment}.
     */
    @JsonProperty
    public List<Lesson> getLessons() {
        return lessons;
    }

    /**
     * @param lessons
     *            {@link Lesson}s that occurred in this {@link Appointment}.
     */
    @JsonIgnore
    public void setLessons(List<Lesson> lessons) {
        this.lessons = lessons;
    }

    /**
     * @return {@link TrialTest}s that occurred in this {@link Appointment}.
     */
    @JsonProperty
    public List<TrialTest> getTrialTests() {
        return trialTests;
    }

    /**
     * @param trialTests
     *            {@link TrialTest}s that occurred in this {@link Appointment}.
     */
    @JsonIgnore
    public void setTrialTests(List<TrialTest> trialTests) {
        this.trialTests = trialTests;
    }

    /**
     * @return {@link Greeting}s that occurred in this {@link Appointment}.
     */
    @JsonProperty
    public List<Greeting> getGreetings() {
        return greetings;
    }

    /**
     * @param greetings
     *            {@link Greeting}s that occurred in this {@link Appointment}.
     */
    @JsonIgnore
    public void setGreetings(List<Greeting> greetings) {
        this.greetings = greetings;
    }

    /**
     * @return {@link Test}s that occurred in this {@link Appointment}.
     */
    @JsonProperty
    public List<Test> getTests() {
        return tests;
    }

    /**
     * @param tests
     *            {@link Test}s that occurred in this {@link Appointment}.
     */
    @JsonIgnore
    public void setTests(List<Test> tests) {
        this.tests = tests;
    }

    /**
     * @return {@link SpecialCondition}s that occurred in this
     *         {@link Appointment}.
     */
    @JsonProperty
    public List<SpecialCondition> getSpecialConditions() {
        return specialConditions;
    }

    /**
     * @param specialConditions
     *            {@link SpecialCondition}s that occurred in this
     *            {@link Appointment}.
     */
    @JsonIgnore
    public void setSpecialConditions(List<SpecialCondition> specialConditions) {
        this.specialConditions = specialConditions;
    }
}
