/*
 * JPA entity for an instructor, linked one-to-one to its login user and profile picture, to a
 * school, and one-to-many to vehicles, students, workdays and appointments. Lombok @Data generates
 * accessors, equals, hashCode and toString, and @Cacheable(false) keeps instances out of the
 * shared cache so reads go to the database.
 */
package com.torlavio.entity.user;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.torlavio.entity.buisness.Appointment;
import com.torlavio.entity.buisness.WorkDay;
import com.torlavio.entity.management.Attachement;
import com.torlavio.entity.management.School;
import com.torlavio.entity.management.Vehicle;
import com.torlavio.security.TorlaVioUser;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.Cacheable;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import org.hibernate.annotations.Type;

@Data
@Entity
@Cacheable(false)
@NamedQueries({
    // Each query binds a named parameter: byUser and studentsByUser take user_id, matched against
    // the linked user's id; studentsByUser returns Student rows rather than instructors; byStudent
    // takes student_id and joins through students.
    @NamedQuery(name = "Instructor.byUser", query = "SELECT i FROM Instructor i WHERE i.torlaVioUser.id=(:user_id)"),
    @NamedQuery(name = "Instructor.byStudent", query = "SELECT i FROM Instructor i JOIN i.students s WHERE s.id=(:student_id)"),
    @NamedQuery(name = "Instructor.studentsByUser", query = "SELECT s FROM Instructor i JOIN i.students s WHERE i.torlaVioUser.id=(:user_id)")
})
public class Instructor implements Serializable {
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private long id;
    @OneToOne
    private TorlaVioUser torlaVioUser;
    private String permitNumber;
    // TemporalType.DATE keeps only the calendar date, so any time of day is dropped when stored.
    @Temporal(TemporalType.DATE)
    private Date permitExpierationDate;
    @ManyToOne
    private School school;
    @OneToOne
    private Attachement profilePicture;
    @OneToMany
    @JsonIgnore
    private List<Vehicle> vehicles;
    @Type(type = "boolean")
    private boolean smsAllowed;
    // @Lob maps the text to a large-object column rather than a length-limited string column.
    @Lob
    private String termsAndConditions;
    /**
     * Jackson skips this field, as it does vehicles, students and appointmnets, whenever an
     * instructor is serialized to JSON.
     */
    @Temporal(TemporalType.DATE)
    @JsonIgnore
    private Date subscriptionExpierationDate;
    // Student.instructor points back, so toString and hashCode leave this out rather than recurse.
    @JsonIgnore
    @OneToMany
    @ToString.Exclude
    @EqualsAndHashCode.Exclude
    private List<Student> students;
    // Workdays is the only collection here that Jackson includes when an instructor is written as
    // JSON.
    @OneToMany
    private List<WorkDay> workdays;
    @OneToMany
    @JsonIgnore
    private List<Appointment> appointmnets;
}
