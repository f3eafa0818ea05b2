/*
 * JPA entity holding one student's record, tied one-to-one to a TorlaVioUser. It carries expiry
 * and verification dates, enum settings, numeric allowances and debt, plus links to lessons,
 * tests, licences, instructor, card and vehicle. The named query loads a student from its user's
 * id. Lombok's @Data generates the accessors, equals, hashCode and toString.
 */
package com.torlavio.entity.user;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.torlavio.entity.buisness.Lesson;
import com.torlavio.entity.buisness.StudentCard;
import com.torlavio.entity.buisness.Test;
import com.torlavio.entity.buisness.TrialTest;
import com.torlavio.entity.enums.LearningType;
import com.torlavio.entity.enums.StudentSystem;
import com.torlavio.entity.enums.StudentType;
import com.torlavio.entity.management.Attachement;
import com.torlavio.entity.management.License;
import com.torlavio.entity.management.Vehicle;
import com.torlavio.security.TorlaVioUser;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.Cacheable;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import lombok.Data;

@Entity @Cacheable(false) @Data
@NamedQueries({
    // The user_id parameter is matched against the linked TorlaVioUser's id, so callers pass the
    // user's id, not the student's.
    @NamedQuery(name = "Student.byUser", query = "SELECT s FROM Student s WHERE s.torlaVioUser.id=(:user_id)")
})
public class Student implements Serializable {

    // A primitive long, so an unsaved Student reads 0 until the provider assigns an id on persist.
    @Id @GeneratedValue(strategy = GenerationType.AUTO) private long id;

    //Student Details

    @OneToOne private TorlaVioUser torlaVioUser;
    private String tofusNumber;
    // TemporalType.DATE keeps only the calendar day, so any time of day set on these Dates is not
    // stored.
    @Temporal(TemporalType.DATE) private Date tofusExpiryDate;
    @Temporal(TemporalType.DATE) private Date eyeMedicalExamExpiryDate;
    @Temporal(TemporalType.DATE) private Date generalMedicalExamExpiryDate;
    @Temporal(TemporalType.DATE) private Date dmvVerificationDate;
    @Temporal(TemporalType.DATE) private Date teoriaExpiryDate;

    // STRING stores the constant's name, so renaming an enum constant breaks existing rows, while
    // reordering constants does not.
    @Enumerated(EnumType.STRING) private LearningType learningType;

    @OneToMany private List<Lesson> lessonsTaken;
    @OneToMany private List<Lesson> lessonsReserved;
    @OneToMany private List<TrialTest> trialTestsTaken;
    @OneToMany private List<Test> testsTaken;
    @OneToMany private List<License> previousLicenses;
    @Enumerated(EnumType.STRING) private StudentSystem studentSystem;
    // Wrapper types let these stay null when never set, which is distinct from zero.
    private Integer testsAllowed;
    private Integer lessonsAllowed;
    private Double debt;
    @OneToOne private Attachement profilePicture;
    private String prefferedLanguage;
    @Enumerated(EnumType.STRING) private StudentType studentType;



    // Many students can point at the same Instructor.
    @ManyToOne private Instructor instructor;
    @OneToOne private StudentCard studentCard;
    // Vehicle.students lists the student back, so JSON leaves this out rather than recurse.
    @ManyToOne @JsonIgnore private Vehicle vehicle;

}
