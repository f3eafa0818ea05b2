/*
 * Database entity for a vehicle that holds its kind, make, insurance and camera details, lesson
 * charge and length settings. It links to a school, an owning instructor, students, attachments,
 * working intervals and work days. Both lookups go through the instructor's user id, so the path
 * join leaves out any vehicle whose instructor is null, and neither named query matches it.
 */
package com.torlavio.entity.management;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.torlavio.entity.buisness.WorkDay;
import com.torlavio.entity.enums.InsuranceType;
import com.torlavio.entity.enums.TransmissionType;
import com.torlavio.entity.enums.VehicleClass;
import com.torlavio.entity.enums.VehicleType;
import com.torlavio.entity.user.Instructor;
import com.torlavio.entity.user.Student;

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
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import org.hibernate.annotations.CreationTimestamp;
import org.hibernate.annotations.Type;

@Entity
@Cacheable(false)
@Data
@NamedQueries({
    // Lists the vehicles of the instructor tied to the given user id. The second query also
    // filters by vehicle id, so it returns nothing for another user's vehicle.
    @NamedQuery(name = "Vehicle.byUser", query = "SELECT v FROM Vehicle v WHERE v.instructor.torlaVioUser.id=(:user_id)"),
    @NamedQuery(name = "Vehicle.byIdAndUser", query = "SELECT v FROM Vehicle v WHERE v.id=(:vehicle_id) AND v.instructor.torlaVioUser.id=(:user_id)")
})
public class Vehicle implements Serializable {
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private long id;
    // These enums are stored by name, so renaming a constant orphans existing rows, while
    // reordering constants is harmless.
    @Enumerated(EnumType.STRING)
    private VehicleType vehicleType;
    @Enumerated(EnumType.STRING)
    private TransmissionType transmissionType;
    @Enumerated(EnumType.STRING)
    private VehicleClass vehicleClass;
    private String make;
    private String model;
    private String color;
    // Hibernate fills this in at insert, and the DATE mapping keeps only the calendar day.
    @Temporal(TemporalType.DATE)
    @CreationTimestamp
    private Date additionDate;
    /**
     * The students whose vehicle this is, read through Student.vehicle; left out of toString
     * and hashCode, which would otherwise recurse through it.
     */
    @OneToMany(mappedBy = "vehicle")
    @ToString.Exclude
    @EqualsAndHashCode.Exclude
    private List<Student> students;
    private Integer initialKm;
    @Type(type = "boolean")
    private boolean personalUse;
    @Enumerated(EnumType.STRING)
    private InsuranceType insuranceType;
    @Temporal(TemporalType.DATE)
    private Date insuranceExpiationDate;
    @ManyToOne
    private InsuranceCompany insuranceCompany;
    private Integer carCameraCount;
    @ManyToOne
    private CarCameraCompany carCameraCompany;
    // Without mappedBy, this one-sided list is kept in its own join table.
    @OneToMany
    private List<Attachement> attachements;
    @ManyToOne
    private School school;
    /**
     * The owner; Instructor.vehicles lists the vehicle back, so this is left out of toString
     * and hashCode, which would otherwise recurse.
     */
    @ManyToOne
    @ToString.Exclude
    @EqualsAndHashCode.Exclude
    private Instructor instructor;
    private Double lessonCharge;
    // WorkingInterval.vehicle owns this link, so adding an interval to this list alone does not
    // store the link in the database.
    @OneToMany(mappedBy = "vehicle")
    private List<WorkingInterval> workingIntervals;
    private long trialTestLength;
    private long testLength;
    private long lessonLength;
    // Left out of JSON; like attachements, this list is kept in its own join table.
    @OneToMany
    @JsonIgnore
    private List<WorkDay> workDays;
}
