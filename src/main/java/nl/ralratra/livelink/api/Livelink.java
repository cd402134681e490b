package nl.ralratra.livelink.api;

/**
 * This interface represents the livelink side of the webservice. With this service-layer you can
 * create/modify/delete Committees and members.
 */
public interface Livelink {

	/**
	 * Checks whether the livelink webservice is available.
	 *
	 * @return the time on the server
	 */
	long ping();

	/**
	 * Operation for creating a committee.
	 *
	 * @param	axId: the unique identifier of the Committee
	 * @param	name: the name of the committee
	 * @param	organisation: the organisation of the committee
	 * @param	primaryStructure: the primary structure to which it belongs
	 * @param	mainStructure: the main structure to which it belongs
	 * @param	subStructure: the sub structure to which it belongs
	 * @param	externalCommittee: the external committee
	 * @param	costCenter: the cost center of the committee
	 * @param   type: the committee type
	 */
	void createCommittee(String axId, String name, String organisation, String primaryStructure, String mainStructure, String subStructure, String externalCommittee, String costCenter, String type);

	/** Operation for modifying a committee.
	 *
	 * @param	axId: the unique identifier of the Committee
	 * @param	name: the name of the committee
	 * @param	organisation: the organisation of the committee
	 * @param	primaryStructure: the primary structure to which it belongs
	 * @param	mainStructure: the main structure to which it belongs
	 * @param	subStructure: the sub structure to which it belongs
	 * @param	externalCommittee: the external committee
	 * @param	costCenter: the cost center of the committee
	 * @param   type: the committee type
	 */
	void modifyCommittee(String axId, String name, String organisation, String primaryStructure, String mainStructure, String subStructure, String externalCommittee, String costCenter, String type);

	/**
	 * Operation for completely delete a committee.
	 *
	 * @param axId
	 */
	void deleteCommittee(String axId);

	/**
	 * Operation for deactivating a committee.
	 *
	 * @param axId
	 */
	void archiveCommittee(String axId);

	/**
	 * Creates a member; a member can be a committeemember or an employee.
	 *
	 * @param axId, the unique identifier of the member
	 * @param loginName
	 * @param firstName
	 * @param lastName
	 * @param type, the member type
	 */
	void createMember(String axId, String loginName, String firstName, String lastName, MemberType type);

	/**
	 * Operation for modifying an Member Details.
	 *
	 * @param axId, the unique identifier of the member
	 * @param loginName
	 * @param firstName
	 * @param lastName
	 */
	void modifyMember(String axId, String loginName, String firstName, String lastName);

	/**
	 * Adds a member to a committee.
	 *
	 * @param axId          , the unique identifier of the member
	 * @param committeeNumber , the committee
	 * @param role , the role you will have.
	 */
	void addMemberToCommittee(String axId, String committeeNumber, String role);

	/**
	 * Modifies the membership of a member in a committee.
	 *
	 * @param axId          , the unique identifier of the member
	 * @param committeeNumber , the committee
	 * @param role , the role you will have.
	 */
	void modifyMemberInCommittee(String axId, String committeeNumber, String role);

	/**
	 * Remove membership from committee.
	 * @param axId          , the unique identifier of the member
	 * @param committeeNumber , the committee
	 * @param role , the role of the member.
	 */
	void removeMemberFromCommittee(String axId, String committeeNumber, String role);

	/**
	 * Operation for deleting a member.
	 *
	 * @param axId, the unique identifier of the member
	 */
	void deleteMember(String axId);

	/**
	 * Operation adding an employee to the costCenter.
	 *
	 * @param axId, the unique identifier of the employee
	 * @param costCenterName, the cost center
	 */
	void addEmployeeToCostCenter(String axId, String costCenterName);

	/**
	 * Operation removing an Employee from a cost center.
	 *
	 * @param axId, the unique identifier of the employee
	 * @param costCenterName to determine the cost center to remove from
	 */
	void removeEmployeeFromCostCenter(String axId, String costCenterName);

	/** Enumeration of Member types */
	public enum MemberType {
		/** Employee type */   EMPLOYEE,
		/** Committeemember type */  COMMITTEEMEMBER;
	}

	/**  Operation for creating a InfoCommittee.
	 * @param InfoCommitteename ,Name of InfoCommittee
	 * @param axId ,Unique identifier
	 * @param infoCommittee ,Information provided with the AxID
	 * @param normComitteeAxId ,AxID of the group it covers.
	 */
	void createInfoCommittee(String InfoCommitteename,String axId,String infoCommittee,String normComitteeAxId);

	/**  Operation for modify a InfoCommittee.
	 * @param InfoCommitteename ,Name of InfoCommittee
	 * @param axId ,Unique identifier
	 * @param infoCommittee ,Information provided with the AxID
	 * @param normComitteeAxId ,AxID of the group it covers.
	 */
	void modifyInfoCommittee(String InfoCommitteename,String axId,String infoCommittee,String normComitteeAxId);

	/**  Operation for removing a InfoCommittee.
	 * @param axId ,Unique identifier
	 */
	void removeInfoCommittee(String axId);

	/**
	 * Creates a cost center.
	 * @param axId
	 * @param name
	 */
	void createCostCenter(String axId, String name);

	/**
	 * Cost centers cannot be modified.
	 * @param axId
	 * @param name
	 */
	void modifyCostCenter(String axId, int name);

	/**
	 * Delete the mapping from costCenter to livelink
	 * @param axId
	 */
	void deleteCostCenter(String axId);

}
